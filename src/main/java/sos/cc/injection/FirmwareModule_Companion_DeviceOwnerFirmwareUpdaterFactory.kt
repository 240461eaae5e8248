/*
 * Builds a DeviceOwnerFirmwareUpdater directly from the device owner component and a
 * DevicePolicyManager. The injected assisted factory is not called; it is used only to reach its
 * delegate's DevicePolicyManager provider.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.firmware.update.devicepolicy.DeviceOwnerFirmwareUpdater
import sos.control.firmware.update.devicepolicy.DeviceOwnerFirmwareUpdater_Factory_Impl

class FirmwareModule_Companion_DeviceOwnerFirmwareUpdaterFactory(
    val factory: InstanceFactory<DeviceOwnerFirmwareUpdater.Factory>,
    val deviceOwnerProvider: AdminModule_Companion_DeviceOwnerFactory,
) : Factory<DeviceOwnerFirmwareUpdater> {
    override fun get(): DeviceOwnerFirmwareUpdater {
        val updaterFactory = factory.get()
        val deviceOwner: ComponentName = deviceOwnerProvider.get()
        // The cast throws ClassCastException unless the injected factory is the
        // DeviceOwnerFirmwareUpdater_Factory_Impl.
        val manager: DevicePolicyManager = (updaterFactory as DeviceOwnerFirmwareUpdater_Factory_Impl)
            .delegateFactory.devicePolicyManagerProvider.get()
        return DeviceOwnerFirmwareUpdater(manager, deviceOwner)
    }
}
