/*
 * Creates NotifyDeviceVersion actions carrying the firmware and hardware version strings in that
 * order, with the main component's common dependency cast to OutgoingActionBuffer as the first
 * constructor argument.
 */
package sos.cc.app.main

import sos.cc.action.device.firmware.NotifyDeviceVersion
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider6(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifyDeviceVersion.Factory {
    override fun create(firmwareVersion: String, hardwareVersion: String): NotifyDeviceVersion =
        NotifyDeviceVersion(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            firmwareVersion,
            hardwareVersion
        )
}
