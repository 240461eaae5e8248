/*
 * Creates RecordTemperature actions, each built from the given temperature and the main
 * component's common dependency, which is looked up again on every call and cast to
 * OutgoingActionBuffer.
 */
package sos.cc.app.main

import sos.cc.action.device.temperature.RecordTemperature
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider4(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : RecordTemperature.Factory {
    override fun create(temperature: Double): RecordTemperature =
        RecordTemperature(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            temperature
        )
}
