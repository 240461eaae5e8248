/*
 * Builds a platform action named Device.Firmware.NotifyDeviceFirmwareType that carries the given
 * firmware type, and hands it to the outgoing action buffer each time perform runs. The Factory
 * takes only the type, so whatever implements it must supply the buffer.
 */
package sos.cc.action.device.firmware

import kotlinx.serialization.json.put
import sos.cc.action.enqueueAction
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class NotifyDeviceFirmwareType(
    private val outgoingActions: OutgoingActionBuffer,
    private val firmwareType: String,
) : TypedAction {
    fun interface Factory {
        fun create(firmwareType: String): NotifyDeviceFirmwareType
    }

    override suspend fun perform() {
        val action = PlatformAction("Device.Firmware.NotifyDeviceFirmwareType") {
            // The payload has a single key, firmwareType, holding the constructor string
            // unchanged.
            put("firmwareType", firmwareType)
        }
        outgoingActions.enqueueAction(action)
    }

    companion object
}
