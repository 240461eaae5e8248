/*
 * A selector that maps a TimedActionEvent to its action, typed as Any.
 */
package sos.control.timer.action

private object TimedActionEventTimeSelector : Function1<TimedActionEvent, Any> {
    override fun invoke(event: TimedActionEvent): Action = event.event.action
}
