/*
 * Clears package data by handing the request to a remote package clearer reached through
 * PlatformClient, guarded by capability 16. Both methods make their platform calls on the base
 * class's dispatcher.
 */
package sos.control.pm.clear.dm

import android.content.Context
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient
import kotlinx.coroutines.withContext
import sos.control.pm.clear.BaseAndroidPackageClearer

@Inject
class DmPackageClearer(
    context: Context,
    manager: PackageManager,
    private val platformClient: PlatformClient
) : BaseAndroidPackageClearer(manager, context) {

    override suspend fun canClearPackage(): Boolean {
        return withContext(dispatcher) {
            // The remote clearer is asked only when capability 16 is reported.
            platformClient.capabilities.has(16) &&
                    platformClient.remotePackageClearer.canClearPackage()
        }
    }

    override suspend fun runClear(packageName: String) {
        withContext(dispatcher) {
            val packageClearer = platformClient
            // The capability is checked again at clear time, so its absence throws
            // IllegalStateException.
            check(packageClearer.capabilities.has(16)){"Check failed."}
            packageClearer.remotePackageClearer.clearPackage(packageName)
        }
    }
}
