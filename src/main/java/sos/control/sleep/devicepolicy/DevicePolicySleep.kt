/*
 * Locks the device through the device policy service to put it to sleep, and reports whether that
 * lock is allowed. The admin component comes from the assisted factory at creation; the context
 * and the optional policy manager are injected. goToSleep asserts the manager is non-null, so
 * canGoToSleep returning true should come first.
 */
package sos.control.sleep.devicepolicy

import android.app.admin.DeviceAdminInfo
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import kotlin.LazyThreadSafetyMode
import sos.control.sleep.Sleep

class DevicePolicySleep @AssistedInject constructor(
    private val context: Context,
    private val devicePolicyManager: DevicePolicyManager?,
    @Assisted private val adminComponent: ComponentName
) : Sleep {

    override suspend fun goToSleep() {
        devicePolicyManager!!.lockNow()
    }

    /**
     * Device-owner status is checked once on first use and then cached, without synchronization.
     */
    private val lazyGranted = lazy(LazyThreadSafetyMode.NONE) {
        devicePolicyManager?.isDeviceOwnerApp(context.packageName) == true
    }

    override suspend fun canGoToSleep(): Boolean {
        // No policy service means sleep is impossible; the early return also smart-casts the
        // manager to non-null below.
        devicePolicyManager ?: return false

        // Locking needs the force-lock policy; a missing admin throws SecurityException.
        return (try {
            devicePolicyManager.hasGrantedPolicy(
                adminComponent,
                DeviceAdminInfo.USES_POLICY_FORCE_LOCK
            )
        } catch (e: SecurityException) {
            false
        }) || lazyGranted.value
    }

    @AssistedFactory
    interface Factory {
        fun create(adminComponent: ComponentName): DevicePolicySleep
    }
}
