/*
 * Tests whether an argument refers to the captured action: mode 0 expects a timer event, and any
 * other mode expects a map entry holding a timer rule.
 */
package unnamed

import sos.control.timer.TimerEvent
import sos.control.timer.action.Action
import sos.control.timer.action.ActionEvent
import sos.control.timer.action.ActionTimerRule

class ActionMatchFunction(private val captured0: Action, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> (p1 as TimerEvent).run { this is ActionEvent && action == captured0 }
        else -> (p1 as Map.Entry<*, *>).run { ((value) as ActionTimerRule).action == captured0 }
    } as Any?
}
