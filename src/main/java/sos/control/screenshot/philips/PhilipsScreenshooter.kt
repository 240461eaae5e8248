/*
 * Reports whether screenshots can be taken and produces one as a stream paired with display
 * metadata, relying on the Philips remote-control API for the image. Screenshots count as
 * available only when the remote control reports the screenshot feature and the app holds
 * write-external-storage permission. Both operations switch to the IO dispatcher, so callers may
 * invoke them from any coroutine.
 */
package sos.control.screenshot.philips

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.android.createDisplayMetadata

class PhilipsScreenshooter(
    private val remoteControl: PhilipsRemoteControl,
    private val context: Context,
    private val displayManager: DisplayManager,
) : Screenshooter {

    override suspend fun canTakeScreenshot(): Boolean = withContext(Dispatchers.IO) {
        // Both conditions must hold; the permission check is skipped entirely when the feature is
        // unsupported.
        remoteControl.isSupported(Feature.SCREENSHOT) &&
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    override suspend fun streamScreenshotWithMetadata(): Pair<InputStream, ScreenshotMetadata> = withContext(Dispatchers.IO) {
        // Metadata is read before the capture starts, describing the display as it is just before
        // the image is taken.
        val metadata = displayManager.createDisplayMetadata()
        val stream = remoteControl.takeScreenshot()
        stream to metadata
    }
}
