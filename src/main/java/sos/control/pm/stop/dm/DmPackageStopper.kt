/*
 * Stops Android packages through a PlatformClient: canStopPackage asks whether the platform
 * supports capability 13, and forceStopPackage passes the package name to the platform's
 * force-stop call.
 */
package sos.control.pm.stop.dm

import android.content.Context
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import io.torronix.dm.platform.PlatformClient
import kotlinx.coroutines.withContext
import sos.control.pm.stop.BaseAndroidPackageStopper

@Suppress("unused")
@Inject
class DmPackageStopper(
    context: Context,
    pm: PackageManager,
    private val platform: PlatformClient,
) : BaseAndroidPackageStopper(pm, context) {

    override suspend fun canStopPackage(): Boolean {
        // The capability check runs on the dispatcher inherited from BaseAndroidPackageStopper
        // rather than on the caller's context.
        return withContext(dispatcher) {
            platform.capabilities.isSupported(13)
        }
    }

    override fun forceStopPackage(packageName: String) {
        // Forwards the force-stop request to the device management platform.
        platform.call("am.force_stop", packageName)
    }
}
