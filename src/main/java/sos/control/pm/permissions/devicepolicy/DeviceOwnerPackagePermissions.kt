/*
 * Grants runtime permissions as a device owner, setting each grant state through the
 * DevicePolicyManager on the IO dispatcher. On Android S and later each grant is then read back
 * from PackageManager. A failed set or a failed read-back throws IllegalStateException. Runtime
 * granting is offered only on M or later, when the admin's package is the device owner;
 * development grants are never offered.
 */
package sos.control.pm.permissions.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import app.helpers.CommonHelpers
import app.platform.LayoutAndPolicyHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.permissions.PackagePermissions

class DeviceOwnerPackagePermissions(
    private val pm: PackageManager,
    private val dpm: DevicePolicyManager,
    private val admin: ComponentName,
) : PackagePermissions {

    override suspend fun grant(packageName: String, permissionName: String) {
        withContext(dispatcher) {

            // A false result from the helper means the state was not set, and it becomes an
            // exception so callers cannot miss it.
            if (!LayoutAndPolicyHelpers.setPermissionGrantState(
                    dpm,
                    admin,
                    packageName,
                    permissionName
                )
            ) {
                error("Failed to grant $permissionName to $packageName.")
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            check(pm.checkPermission(permissionName, packageName) == PackageManager.PERMISSION_GRANTED) {
                "Failed to grant sensor permissions to $packageName:${CommonHelpers.concat("\n\t", permissionName)}"
            }
        }
    }

    override suspend fun canGrantDevelopment(): Boolean = false

    override suspend fun grant(packageName: String, permissionNames: List<String>) {
        withContext(dispatcher) {
            permissionNames.forEach {
                grant(packageName, it)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Gathers every name still not granted, so the message lists them all; with two
            // misses, each name follows the prefix on its own tab-indented line.
            val nonGranted = permissionNames.filter {
                pm.checkPermission(it, packageName) != PackageManager.PERMISSION_GRANTED
            }
            check(nonGranted.isEmpty()) {
                "Failed to grant sensor permissions to $packageName:" +
                    nonGranted.joinToString("\n\t", prefix = "\n\t")
            }
        }
    }

    override suspend fun canGrantRuntime(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dpm.isDeviceOwnerApp(admin.packageName)
        } else {
            false
        }

    /**
     * Policy calls run on IO through withContext, so a caller on the main thread does not block
     * while grants are applied.
     */
    private val dispatcher = Dispatchers.IO
}
