/*
 * Sends one named telemetry record with any JSON data to the platform as a
 * Device.Telemetry.UpdateDeviceTelemetryRecord action.
 */
package sos.cc.action.device.telemetry

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.put
import sos.cc.socket.OutgoingActionBufferImpl
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class UpdateDeviceTelemetryRecord
constructor(
	private val outgoingActions: OutgoingActionBuffer,
	private val recordName: String,
	private val data: JsonElement
) :
	TypedAction {

	fun interface Factory {
		fun create(recordName: String, data: JsonElement): UpdateDeviceTelemetryRecord
	}

	// The cast needs the buffer to be an OutgoingActionBufferImpl, or it throws
	// ClassCastException. The record name is added to the enqueue key, so each record name gets
	// its own key.
	override suspend fun perform() {
		(outgoingActions as OutgoingActionBufferImpl).enqueue("Device.Telemetry.UpdateDeviceTelemetryRecord.$recordName", PlatformAction("Device.Telemetry.UpdateDeviceTelemetryRecord") {
			put("name", recordName)
			put("data", data)
		})
	}

	companion object
}
