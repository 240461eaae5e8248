/*
 * A serializable rule that pairs an action with a time of day and a set of weekdays that must not
 * be empty; equality and hashing compare all three fields.
 */
package sos.control.timer.action

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import kotlinx.serialization.Serializable
import sos.extra.kotlinx.serialization.threetenbp.LocalTimeSerializer

@Serializable
class ActionTimerRule(@Serializable(with = ActionSerializer::class) val action: Action, @Serializable(with = LocalTimeSerializer::class) val time: LocalTime, val days: Set<DayOfWeek>) {
    init {
        // Construction fails with IllegalArgumentException when the set is empty.
        require(days.isNotEmpty()) { "days must not be empty" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionTimerRule) return false

        if (action != other.action) return false
        if (time != other.time) return false
        if (days != other.days) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, with factor 31, so equal rules always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + days.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTimerRule(action=$action, time=$time, days=$days)"
    }
}
