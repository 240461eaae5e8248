/*
 * Puts a package on the device-idle whitelist so that battery optimizations no longer apply to it.
 * Nothing is done below Android 6 or when the app is already exempt. If the whitelist cannot be
 * read, the call logs a warning and stops before adding anything.
 */
package sos.frontend.manager.impl.takeover

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.PowerManager
import android.util.Log
import dev.zacsweers.metro.Inject
import sos.extra.deviceidle.DeviceIdle
import timber.log.Timber

@Inject
internal class IgnoreBatteryOptimizations(
    private val powerManager: PowerManager,
    private val deviceIdle: DeviceIdle,
) {

    suspend operator fun invoke(packageName: String) {
        if (
            SDK_INT < Build.VERSION_CODES.M ||
            powerManager.isIgnoringBatteryOptimizations(packageName)
        ) return
        // A false result is treated as lacking access to device idle control, so addToWhitelist is
        // never attempted.
        if (!deviceIdle.getWhitelist()) {
            if (Timber.isLoggable(Log.WARN, null)) Timber.log(Log.WARN, null, null, "No permission to control Device Idle mode.")
            return
        }
        deviceIdle.addToWhitelist(packageName)
        if (Timber.isLoggable(Log.INFO, null)) Timber.log(Log.INFO, null, null, "Device Idle mode disabled for $packageName.")
    }
}
