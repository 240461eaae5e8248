/*
 * Represents a key press input event identified by a string code, with equality and hashing based
 * on that code alone.
 */
package sos.control.input

public class KeyPress(public val code: String) : InputEvent {
    override fun toString(): String = "KeyPress(code=$code)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPress) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

}
