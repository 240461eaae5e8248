package sos.control.timer

/**
 * Runs the timer events that are due. The timer receiver calls it when the armed time comes.
 */
interface TimerExecutor {

    suspend fun execute()
}
