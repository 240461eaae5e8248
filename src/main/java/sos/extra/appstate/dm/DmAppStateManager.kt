/*
 * Changes a package's enabled state by sending a named call through PlatformClient2, while still
 * reading the current state from PackageManager to skip writes already in effect. Each public
 * method moves its work onto Dispatchers.IO with withContext, so callers can use any dispatcher.
 * Whether state may be changed is answered by hasAccess on the client's whitelistClient, not by a
 * permission check.
 */
package sos.extra.appstate.dm

import android.content.pm.PackageManager
import android.os.Bundle

import io.torronix.dm.platform.PlatformClient2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sos.extra.appstate.AppStateManager
import sos.extra.appstate.android.isAppDisabled
import sos.extra.appstate.android.isAppEnabled
import sos.extra.appstate.android.isAppReset

import timber.log.Timber

class DmAppStateManager(
    private val pm: PackageManager,
    private val dm: PlatformClient2
) : AppStateManager {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun resetApp(packageName: String): Unit = withContext(dispatcher) {
        if (!pm.isAppReset(packageName)) {
            // The raw Int goes unchanged into the bundle's "value" entry; each public method here
            // passes its own fixed number.
            setPackageEnabled(packageName, 0)
            Timber.v("App has been reset: $packageName")
        } else {
            Timber.v("App already reset: $packageName")
        }
    }

    override suspend fun enableApp(packageName: String): Unit = withContext(dispatcher) {
        if (!pm.isAppEnabled(packageName)) {
            setPackageEnabled(packageName, 1)
            Timber.v("App has been enabled: $packageName")
        } else {
            Timber.v("App already enabled: $packageName")
        }
    }

    override suspend fun disableApp(packageName: String): Unit = withContext(dispatcher) {
        if (!pm.isAppDisabled(packageName)) {
            setPackageEnabled(packageName, 3)
            Timber.v("App has been disabled: $packageName")
        } else {
            Timber.v("App already disabled: $packageName")
        }
    }

    override suspend fun canChangeAppState(): Boolean = withContext(dispatcher) {
        // Inside with, hasAccess and packageName resolve against whitelistClient, since this class
        // declares no packageName of its own.
        with(dm.whitelistClient) { hasAccess(packageName) }
    }

    companion object {
        /**
         * Sends the package name plus a Bundle with the requested value and zero flags to
         * "pm.set_package_enabled"; whatever dm.call returns is not used, so a refused call still
         * logs as changed.
         */
        private fun DmAppStateManager.setPackageEnabled(packageName: String, value: Int) {
            dm.call(
                "pm.set_package_enabled",
                packageName,
                Bundle().apply {
                    putInt("value", value)
                    putInt("flags", 0)
                })
        }
    }
}
