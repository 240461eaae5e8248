package sos.control.timer

interface Timer<Event : TimerEvent, Rules> {
    suspend fun run()
}
