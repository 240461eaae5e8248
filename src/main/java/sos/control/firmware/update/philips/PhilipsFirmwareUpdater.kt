/*
 * Installs firmware on Philips devices by broadcasting the package path to the system through the
 * remote-control library. Packages must sit under the public external storage directory and be
 * world readable. elapsedSeconds is written by checkPackage and read by installPackage, so a check
 * on the same instance should come first for the wait to scale. A successful install reboots the
 * device, so installPackage ends only by throwing.
 */
package sos.control.firmware.update.philips

import android.content.Intent
import android.os.Environment
import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.internal.requireWorldReadable
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.updateFwIntent
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater
import sos.control.firmware.update.android.PublicSafeFirmwarePaths
import timber.log.Timber

class PhilipsFirmwareUpdater(
    private val rc: PhilipsRemoteControl
) : AbstractAndroidFirmwareUpdater() {

    // -- Seconds the last package check took; extends the wait for recovery after installing.
    private var elapsedSeconds = 0

    private val firmwarePaths = PublicSafeFirmwarePaths

    override suspend fun canUpdateFirmware(): Boolean = withContext(Dispatchers.Default) {
        rc.isSupported(Feature.UPDATE_SYSTEM)
    }

    override suspend fun checkPackage(file: File) {
        val start = System.nanoTime()
        super.checkPackage(file)
        val elapsed = System.nanoTime() - start
        // Whole seconds only: a check of 2.9 s gives 2.
        elapsedSeconds = TimeUnit.NANOSECONDS.toSeconds(elapsed).toInt()
    }

    override suspend fun createAccessibleFile(block: (File) -> Unit): File = withContext(Dispatchers.IO) {
        firmwarePaths.createAccessibleFile(block)
    }

    override suspend fun canReadPackage(file: File): Boolean = withContext(Dispatchers.IO) {
        // -- Only files under the public external storage directory qualify.
        val canonicalFile = file.canonicalFile
        // canonicalFile resolves symlinks and "..", so a path can't escape the directory through
        // them. Kotlin's File.startsWith matches whole path segments, not string prefixes.
        val publicDirectory = Environment.getExternalStoragePublicDirectory("").canonicalFile
        canonicalFile.startsWith(publicDirectory)
    }

    /**
     * Declared Nothing: it has no normal return and ends in either a reboot or an exception.
     */
    override suspend fun installPackage(packageFile: File): Nothing = withContext(Dispatchers.Default) {
        Timber.d { "Installing package: $packageFile" }
        assertNotMainThread()
        rc.requireFeature(Feature.UPDATE_SYSTEM)
        // -- Check firmware file accessibility
        packageFile.requireWorldReadable()
        // -- Send broadcast
        val intent = Intent(updateFwIntent)
            .putExtra("filePath", packageFile.canonicalPath)
        rc.context.sendBroadcast(intent)
        // -- If the update succeeds, the device reboots and we never get past this delay.
        val timeoutSeconds = elapsedSeconds + TimeUnit.MINUTES.toSeconds(1L)
        Timber.d { "Waiting $timeoutSeconds s for recovery before reporting failure." }
        delay(TimeUnit.SECONDS.toMillis(timeoutSeconds))
        throw IOException("Reboot failed (no permissions?)")
    }

}
