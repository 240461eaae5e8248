package sos.control.timer

/**
 * Arms the one wake-up at which the [TimerExecutor] runs (alarm, handler, ...).
 */
interface TimerExecutionScheduler {

    /** Arms the wake-up for [millis], wall-clock epoch milliseconds. */
    fun schedule(millis: Long)

    /** Drops the armed wake-up, if any. */
    fun cancel()
}
