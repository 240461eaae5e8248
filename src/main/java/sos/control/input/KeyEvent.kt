package sos.control.input

/**
 * A key going [action] (down or up); [repeat] marks the repeats of a held key.
 */
public data class KeyEvent(
    public val action: Action,
    public val key: String,
    @JvmField public val repeat: Boolean = false,
) : InputEvent {

    public enum class Action { DOWN, UP }
}
