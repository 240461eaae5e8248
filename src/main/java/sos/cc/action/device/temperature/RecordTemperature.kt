package sos.cc.action.device.temperature

import sos.cc.action.enqueueAction
import kotlinx.serialization.json.put
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class RecordTemperature
constructor(
	private val outgoingActions: OutgoingActionBuffer,
	private val temperature: Double
) :
	TypedAction {

	/**
	 * Makes the record of one reading in degrees Celsius; the buffer comes from the graph.
	 */
	fun interface Factory {
		operator fun invoke(temperature: Double): RecordTemperature
	}

	override suspend fun perform() {
		outgoingActions.enqueueAction(PlatformAction("Device.Temperature.RecordTemperature") {
			// The value goes out as a JSON number exactly as given, with no unit conversion or
			// rounding.
			put("temperature", temperature)
		})
	}

	companion object
}
