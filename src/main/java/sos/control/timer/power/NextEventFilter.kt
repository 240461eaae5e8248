/*
 * Predicate that keeps every event when disabled, and only On events when enabled.
 */
package sos.control.timer.power

internal class NextEventFilter(private val enabled: Boolean) : (TimedPowerEvent) -> Boolean {
    override fun invoke(event: TimedPowerEvent) = event.event is PowerEvent.On || !enabled
}
