package sos.control.firmware.update.xbh

import android.os.Environment
import android.util.Log
import io.torronix.vendor.xbh.middleware.MiddlewareManager
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sos.control.firmware.update.android.AbstractAndroidFirmwareUpdater
import sos.control.firmware.update.android.PublicSafeFirmwarePaths
import timber.log.Timber

/**
 * Firmware updater that installs packages through the XBH middleware.
 *
 * A successful install reboots the device, so returning from the install call
 * and outliving the wait afterwards is reported as a failure.
 */
class XbhFirmwareUpdater(
    private val middleware: MiddlewareManager,
) : AbstractAndroidFirmwareUpdater() {

    private val safePaths = PublicSafeFirmwarePaths
    private val dispatcher = Dispatchers.IO

    /**
     * Set by the most recent checkPackage and read by installPackage.
     */
    private var elapsedSeconds = 0

    /** Whether the middleware connects within 2 s. */
    override suspend fun canUpdateFirmware() = withContext(dispatcher) {
        try { middleware.waitForConnection(2000); true } catch (e: TimeoutException) { false }
    }

    override suspend fun canReadPackage(file: File) = withContext(dispatcher) {
        // Canonical paths resolve ".." and symlinks before the prefix test, and File.startsWith
        // compares whole path segments, so only files under public external storage pass.
        file.canonicalFile.startsWith(Environment.getExternalStoragePublicDirectory("").canonicalFile)
    }

    override suspend fun createAccessibleFile(block: (File) -> Unit): File = withContext(dispatcher) {
        safePaths.createAccessibleFile(block)
    }

    override suspend fun installPackage(file: File): Nothing {
        if (Timber.isLoggable(Log.DEBUG, null)) {
            Timber.log(Log.DEBUG, null, null, "Installing package: $file")
        }

        withContext(dispatcher) { middleware.upgradeSystem(file) }

        // Give recovery a minute plus as long as checking the package took.
        val waitFor = TimeUnit.MINUTES.toSeconds(1) + elapsedSeconds
        if (Timber.isLoggable(Log.DEBUG, null)) {
            Timber.log(Log.DEBUG, null, null, "Waiting $waitFor s for recovery before reporting failure.")
        }
        delay(TimeUnit.SECONDS.toMillis(waitFor))
        // Reached only when the device outlived the wait without rebooting.
        throw IOException("Reboot failed (no permissions?)")
    }

    override suspend fun checkPackage(file: File) {
        val startTime = System.nanoTime()
        super.checkPackage(file)
        val elapsed = System.nanoTime() - startTime
        // Truncated to whole seconds: a 2.7 s check stores 2, so installPackage waits 62 s. Before
        // any check runs this stays 0 and the wait is one minute.
        elapsedSeconds = TimeUnit.NANOSECONDS.toSeconds(elapsed).toInt()
    }
}
