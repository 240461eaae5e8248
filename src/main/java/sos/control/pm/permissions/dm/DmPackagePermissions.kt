/*
 * Grants permissions through the platform client's package manager on the IO dispatcher and
 * derives capability checks from its version and whitelist access; both grant overloads end in one
 * bulk call.
 */
package sos.control.pm.permissions.dm

import android.os.Build
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.pm.permissions.PackagePermissions

/**
 * Grants permissions using the DM API.
 *
 * Implemented using `pm.grant_runtime_permissions` API call.
 */
class DmPackagePermissions(private val dm: PlatformClient2) :
        PackagePermissions {

    /**
     * Every client call in this class is wrapped in withContext on this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun grant(packageName: String, permission: String) {
        grant(packageName, listOf(permission))
    }

    override suspend fun grant(packageName: String, permissionList: List<String>) {
        withContext(dispatcher) {
            // Sends the whole list in one call by spreading it into the vararg parameter.
            dm.pmClient.grantRuntimePermissions(packageName, *permissionList.toTypedArray())
        }
    }

    override suspend fun canGrantDevelopment(): Boolean = withContext(dispatcher) {
        when {
            // From API M on, version 1 suffices; older devices need at least 20201, and either way
            // the whitelist client must have access to its own package name.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> dm.pmClient.versionClient.getVersion() >= 1
            else -> dm.pmClient.versionClient.getVersion() >= 20201
        } && dm.whitelistClient.hasAccess(dm.whitelistClient.packageName)
    }

    override suspend fun canGrantRuntime(): Boolean = withContext(dispatcher) {
        when {
            // Below API M this is always false, and the client is not queried.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                dm.pmClient.versionClient.getVersion() >= 1 &&
                        dm.whitelistClient.hasAccess(dm.whitelistClient.packageName)
            else -> false
        }
    }
}
