package sos.control.screenshot.mediaprojection

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Process
import android.os.ServiceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Provider
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.android.BaseAndroidScreenshooter
import sos.control.screenshot.android.createDisplayMetadata
import sos.extra.android.hidden.app.AppOpsManagerH
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

/**
 * Captures the default display through a media projection, which the "project media" app op lets
 * this app start without asking; from Android 10 the projection needs [MediaProjectionService]
 * running in the foreground, which [serviceManager] (made at the first capture) reports.
 */
class MediaProjectionScreenshooter(
    private val context: Context,
    private val appOpsManager: AppOpsManager,
    private val mediaProjectionManager: MediaProjectionManager,
    private val displayManager: DisplayManager,
    private val serviceManager: Provider<MediaProjectionServiceManager>,
) : BaseAndroidScreenshooter() {

    /** What the main graph calls to make one over the service manager of its process. */
    interface Factory {
        fun create(serviceManager: Provider<MediaProjectionServiceManager>): MediaProjectionScreenshooter
    }

    override suspend fun canTakeScreenshot(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            AppOpsManagerH.checkOp(appOpsManager, "android:project_media", Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED

    override suspend fun captureScreenshot(): Pair<Bitmap, ScreenshotMetadata> {
        val metadata = displayManager.createDisplayMetadata()
        val (width, height) = metadata.size.width to metadata.size.height
        val grant = createGrant()
        withTimeoutOrNull(10.seconds) { serviceManager.get().observeStarted().withStartedService().first() }
            ?: throw IllegalStateException("The media projection service did not start")
        val projection = checkNotNull(mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, grant)) { "Projection refused" }
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        try {
            // Android 14 refuses a virtual display from a projection without a callback.
            projection.registerCallback(object : MediaProjection.Callback() {}, BackgroundThread.handler)
            val display = projection.createVirtualDisplay(
                "screenshot", width, height, context.resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, BackgroundThread.handler,
            )
            try {
                val image = suspendCancellableCoroutine<Image> { cont ->
                    // Frames keep coming until the display is released: the first one is taken.
                    reader.setOnImageAvailableListener({ r ->
                        val latest = r.acquireLatestImage()
                        if (latest != null && cont.isActive) cont.resume(latest) else latest?.close()
                    }, BackgroundThread.handler)
                }
                image.use {
                    val plane = it.planes[0]
                    // A row may be padded past width * 4 bytes: the bitmap takes the padding and is cropped.
                    val padded = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
                    padded.copyPixelsFromBuffer(plane.buffer)
                    val bitmap = Bitmap.createBitmap(padded, 0, 0, width, height)
                    if (bitmap !== padded) padded.recycle()
                    return bitmap to metadata
                }
            } finally {
                display.release()
            }
        } finally {
            reader.close()
            projection.stop()
        }
    }

    /** The grant the system's consent screen makes; the app op answers it for this app. */
    private fun createGrant(): Intent {
        val service = android.media.projection.IMediaProjectionManager.Stub.asInterface(ServiceManager.getService(Context.MEDIA_PROJECTION_SERVICE))
            ?: throw UnsupportedOperationException("No media projection service")
        val grant = service.createProjection(Process.myUid(), context.packageName, MediaProjectionManager.TYPE_SCREEN_CAPTURE, false)
        return Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, grant.asBinder())
    }
}
