/*
 * Describes a pointer motion input event as an action plus a point, with value semantics:
 * equality, hashing, copy and toString all use both fields.
 */
package sos.control.input

public class MotionEvent(
    public val action: Action,
    public val point: Point,
) : InputEvent {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionEvent) return false
        val g = other.action
        if (action != g) return false
        if (point != other.point) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // Combines both field hashes with the usual 31 multiplier, so events that differ only in
        // point usually hash differently.
        result = 31 * result + point.hashCode()
        return result
    }

    public fun copy(action: Action = this.action, point: Point = this.point): MotionEvent = MotionEvent(action, point)

    public override fun toString(): String {
        return "MotionEvent(action=$action, point=$point)"
    }

    public enum class Action { DOWN, UP, MOVE, CANCEL }
}
