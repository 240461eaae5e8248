/*
 * Detects installs through PackageInstaller session callbacks, delivered on the background looper.
 * Registration follows the base class's pending-key lifecycle.
 */
package io.torronix.vendor.philips.rc.internal.pm

import android.content.pm.PackageInstaller
import android.os.Handler
import androidx.annotation.RequiresApi
import io.torronix.vendor.philips.rc.internal.backgroundThread

@RequiresApi(24)
class PackageInstallObserverApi24(
    val installer: PackageInstaller,
) : PackageInstallObserver() {
    private val handler: Handler by lazy {
        Handler(backgroundThread.value.looper)
    }
    private val sessionCallback = PackageInstallerSessionCallback(this)

    override fun register() {
        installer.registerSessionCallback(sessionCallback, handler)
    }

    override fun unregister() {
        installer.unregisterSessionCallback(sessionCallback)
    }
}
