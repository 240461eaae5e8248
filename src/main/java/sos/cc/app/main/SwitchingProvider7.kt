/*
 * Creates NotifyDeviceFirmwareType actions from a firmware type string and the common dependency,
 * which must be an OutgoingActionBuffer or the cast throws ClassCastException.
 */
package sos.cc.app.main

import sos.cc.action.device.firmware.NotifyDeviceFirmwareType
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider7(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifyDeviceFirmwareType.Factory {
    override fun create(firmwareType: String): NotifyDeviceFirmwareType =
        NotifyDeviceFirmwareType(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            firmwareType
        )
}
