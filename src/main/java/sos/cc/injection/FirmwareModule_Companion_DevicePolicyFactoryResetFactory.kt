/*
 * Builds a DevicePolicyFactoryReset directly from the device owner component and a
 * DevicePolicyManager. The injected assisted factory is not called; it only gives access to its
 * delegate's DevicePolicyManager factory.
 */
package sos.cc.injection

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset
import sos.control.firmware.reset.devicepolicy.DevicePolicyFactoryReset_Factory_Impl

class FirmwareModule_Companion_DevicePolicyFactoryResetFactory(
    val factory: InstanceFactory<DevicePolicyFactoryReset.Factory>,
    val deviceOwnerProvider: AdminModule_Companion_DeviceOwnerFactory,
) : Factory<DevicePolicyFactoryReset> {
    override fun get(): DevicePolicyFactoryReset {
        val resetFactory = factory.get()
        val deviceOwner: ComponentName = deviceOwnerProvider.get()
        // This cast throws ClassCastException for any factory other than
        // DevicePolicyFactoryReset_Factory_Impl.
        val manager: DevicePolicyManager = (resetFactory as DevicePolicyFactoryReset_Factory_Impl)
            .delegateFactory.devicePolicyManagerFactory.get()
        return DevicePolicyFactoryReset(manager, deviceOwner)
    }
}
