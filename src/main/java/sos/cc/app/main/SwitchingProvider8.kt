/*
 * Builds UpdateDeviceInfo actions from device identity fields and a JSON object of properties,
 * preceded by the main component's common dependency cast to OutgoingActionBuffer.
 */
package sos.cc.app.main

import kotlinx.serialization.json.JsonObject
import sos.cc.action.device.UpdateDeviceInfo
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider8(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : UpdateDeviceInfo.Factory {
    /**
     * The four strings share one type, so callers must keep the order id, apiVersion,
     * firmwareVersion, serial; swapping them still compiles.
     */
    override fun create(
        id: String,
        apiVersion: String,
        firmwareVersion: String,
        serial: String,
        properties: JsonObject
    ): UpdateDeviceInfo = UpdateDeviceInfo(
        provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
        id,
        apiVersion,
        firmwareVersion,
        serial,
        properties
    )
}
