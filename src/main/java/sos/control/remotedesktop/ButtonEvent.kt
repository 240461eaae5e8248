package sos.control.remotedesktop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sos.control.input.InputEvent

@Serializable
@SerialName("ButtonEvent")
internal class ButtonEvent(private val type: Button) : ControlEvent {
	/**
	 * Any exception from the conversion yields null, so an unmappable button produces no input
	 * event.
	 */
	override fun toInputEvent(): InputEvent? = try { type.toGlobalAction() } catch (e: Exception) { null }
}
