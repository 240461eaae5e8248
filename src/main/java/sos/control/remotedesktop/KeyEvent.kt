package sos.control.remotedesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

import sos.control.input.InputEvent
import sos.control.input.InsertText

/**
 * JSON "key" fills code and JSON "code" fills key. If "code" is absent, a single-character key
 * fails to decode.
 */
@Serializable
@JsonClassDiscriminator("event")
class KeyEvent(
    @SerialName("type") val action: KeyAction,
    @SerialName("key") val code: String,
    @SerialName("code") val key: String = missingCodeCheck(code),
    val repeat: Boolean = false,
) : ControlEvent {
    /**
     * Dead and unidentified keys, and key-up of text keys, throw in buildInputEvent and become
     * null here.
     */
    override fun toInputEvent(): InputEvent? {
        return try {
            buildInputEvent()
        } catch (ex: Exception) {
            null
        }
    }

    fun buildInputEvent(): InputEvent? {
        return when (code) {
            "Dead" -> error("dead key")
            "Unidentified", "" -> error("unidentified key")
            key -> action.toInputEvent(key, repeat)
            "Dead", "Unidentified", "",
            "Alt", "AltGraph", "Control", "Shift", "Meta", "OS",
            "Hyper", "Super" -> action.toInputEvent(key, repeat)
            else -> {
                // Only the press inserts the character, so each keystroke types it once.
                if (action == KeyAction.DOWN) InsertText(code)
                else error("key up")
            }
        }
    }
}

// A single-character key cannot stand in for a missing code.
private fun missingCodeCheck(key: String) = key.takeIf { it.length > 1 } ?: error("missing code")
