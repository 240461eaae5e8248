/*
 * A predicate over rule-map entries that is true when the entry's rule carries the given action.
 */
package sos.control.timer.action

import kotlin.collections.Map.Entry

private class ComputeNextEventPredicate(
    private val action: Action
) : Function1<Entry<String, ActionTimerRule>, Boolean> {
    override fun invoke(entry: Entry<String, ActionTimerRule>): Boolean = entry.value.action == action
}
