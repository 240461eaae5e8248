/*
 * Reboots the device through DevicePolicyManager. This works only when a manager was injected and
 * this app's package is the device owner.
 */
package sos.control.power.reboot.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import dev.zacsweers.metro.Inject
import sos.control.power.DeviceRebooter

@Inject class DevicePolicyRebooter(
    private val devicePolicyManager: DevicePolicyManager?,
    private val adminComponent: ComponentName
) : DeviceRebooter {

    override suspend fun canRebootDevice(): Boolean =
        devicePolicyManager != null && devicePolicyManager.isDeviceOwnerApp(adminComponent.packageName)

    override suspend fun rebootDevice() {
        // Throws NullPointerException if the manager is null, so callers should see
        // canRebootDevice return true first.
        devicePolicyManager!!.reboot(adminComponent)
    }
}
