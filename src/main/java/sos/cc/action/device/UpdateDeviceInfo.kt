/*
 * Sends the device's brand, model, serial number, OS version and optional specs to the platform as
 * one Device.UpdateDeviceInfo action when perform runs. The Factory interface builds an instance
 * without taking the outgoing buffer as a parameter.
 */
package sos.cc.action.device

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.put
import sos.cc.action.enqueueAction
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction

class UpdateDeviceInfo(
    private val outgoingActions: OutgoingActionBuffer,
    val brand: String?,
    val model: String?,
    val serialNumber: String?,
    val osVersion: String?,
    val specs: JsonObject?,
) : AbstractUpdateDeviceInfo() {
    override suspend fun perform() {
        val action = PlatformAction("Device.UpdateDeviceInfo") {
            put("brand", brand)
            put("model", model)
            put("serialNumber", serialNumber)
            put("osVersion", osVersion)
            // The four string fields are always written, and a null one goes out as JSON null,
            // while specs is left out entirely when null.
            if (specs != null) put("specs", specs)
        }

        outgoingActions.enqueueAction(action)
    }

    fun interface Factory {
        fun create(brand: String?, model: String?, serialNumber: String?, osVersion: String?, specs: JsonObject?): UpdateDeviceInfo
    }
}
