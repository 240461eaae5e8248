/*
 * Creates UpdateDeviceTelemetryRecord actions that carry a record id and any JSON payload, with
 * the common dependency fetched from the main component on each call and cast to
 * OutgoingActionBuffer.
 */
package sos.cc.app.main

import kotlinx.serialization.json.JsonElement
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider9(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : UpdateDeviceTelemetryRecord.Factory {
    override fun create(id: String, payload: JsonElement): UpdateDeviceTelemetryRecord =
        UpdateDeviceTelemetryRecord(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            id,
            payload
        )
}
