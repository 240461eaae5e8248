/*
 * Represents a tap input event at a single point, with equality, hashing and toString based only
 * on that point.
 */
package sos.control.input

public class Tap(public override val point: Point) : AnyTap {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tap) return false
        if (point != other.point) return false
        return true
    }

    override fun hashCode(): Int {
        return point.hashCode()
    }

    override fun toString(): String {
        return "Tap(point=$point)"
    }
}
