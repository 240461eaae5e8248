/*
 * Clears another app's user data through the device policy API, usable only on API 28 or later
 * while this app is device owner. runClear turns the callback-based clearApplicationUserData
 * request into a suspending call and fails unless the platform reports success. The admin
 * component is passed in through the assisted factory, while the other dependencies are injected.
 */
package sos.control.pm.clear.devicepolicy

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import io.torronix.cc.admin.deviceowner.android.DeviceOwnerUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import sos.control.pm.clear.BaseAndroidPackageClearer

@Inject
class DevicePolicyPackageClearer(
    context: Context,
    manager: PackageManager,
    private val devicePolicyManager: DevicePolicyManager?,
    private val deviceOwnerUtils: DeviceOwnerUtils,
    @Assisted private val adminComponent: ComponentName
) : BaseAndroidPackageClearer(manager, context) {

    override suspend fun canClearPackage(): Boolean {
        // Both conditions must hold, and first() reads only the current value of the device-owner
        // flow, so later changes are not tracked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && deviceOwnerUtils.isDeviceOwner.first()
    }

    override suspend fun runClear(packageName: String) {
        // A missing DevicePolicyManager throws IllegalStateException before any request is made.
        val dpm = devicePolicyManager ?: error("dpm == null")
        val result = suspendCancellableCoroutine<Boolean> { cont ->
            // Resumes with whether the user data was cleared.
            val listener = object : DevicePolicyManager.OnClearApplicationUserDataListener {
                override fun onApplicationUserDataCleared(packageName: String, succeeded: Boolean) {
                    // The callback runs on AsyncTask's thread pool and resumes the suspended
                    // caller with the platform's success flag.
                    cont.resume(succeeded)
                }
            }
            dpm.clearApplicationUserData(
                adminComponent,
                packageName,
                AsyncTask.THREAD_POOL_EXECUTOR,
                listener
            )
        }
        // A false result throws IllegalStateException, so callers see a failed clear as an
        // exception.
        check(result)
    }

    @SuppressLint("ObsoleteSdkInt")
    @AssistedFactory
    interface Factory {
        fun create(adminComponent: ComponentName): DevicePolicyPackageClearer
    }
}
