/*
 * Holds a rule id and the Action it fires as a TimerEvent, with value equality, so two events with
 * the same id and action compare and hash equal.
 */
package sos.control.timer.action

import sos.control.timer.TimerEvent

class ActionEvent(
    val id: String,
    val action: Action
) : TimerEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionEvent) return false

        if (id != other.id) return false
        if (action != other.action) return false

        return true
    }

    /**
     * The hash is mixed the same way as equals compares: the id's hash times 31, plus the action's
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionEvent(id=$id, action=$action)"
    }
}
