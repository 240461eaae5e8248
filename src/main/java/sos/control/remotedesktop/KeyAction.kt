package sos.control.remotedesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sos.control.input.InputEvent
import sos.control.input.KeyEvent as DeviceKeyEvent

/**
 * The "type" of a browser key event; both the short names and the DOM event names are accepted.
 */
@Serializable
enum class KeyAction {
    @SerialName("down") DOWN,
    @SerialName("up") UP,
    @SerialName("keydown") KEY_DOWN,
    @SerialName("keyup") KEY_UP;

    /** The device key event for [key] going this way. */
    fun toInputEvent(key: String, repeat: Boolean): InputEvent =
        DeviceKeyEvent(
            action = if (this == DOWN || this == KEY_DOWN) DeviceKeyEvent.Action.DOWN else DeviceKeyEvent.Action.UP,
            key = key,
            repeat = repeat,
        )
}
