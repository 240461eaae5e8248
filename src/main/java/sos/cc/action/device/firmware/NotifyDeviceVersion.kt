/*
 * Reports a device's UID and firmware version by building a Device.Version.NotifyDeviceVersion
 * platform action and passing it to the outgoing action buffer. perform fills the JSON payload
 * from the constructor values. The Factory takes only the UID and firmware, so its implementation
 * must supply the buffer.
 */
package sos.cc.action.device.firmware

import kotlinx.serialization.json.put
import sos.cc.action.enqueueAction
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

class NotifyDeviceVersion(
    private val outgoingActions: OutgoingActionBuffer,
    private val deviceUid: String,
    private val firmware: String,
) : TypedAction {
    fun interface Factory {
        fun create(deviceUid: String, firmware: String): NotifyDeviceVersion
    }

    override suspend fun perform() {
        val notifyDeviceVersion = PlatformAction("Device.Version.NotifyDeviceVersion") {
            put("deviceUid", deviceUid)
            // The constructor's firmware value goes out under the key version, not firmware, so
            // receivers must read it as version.
            put("version", firmware)
        }
        outgoingActions.enqueueAction(notifyDeviceVersion)
    }

    companion object
}
