/*
 * Captures a Bitmap through a subclass and delivers it as a JPEG stream read from a pipe. Encoding
 * runs in a background coroutine, so the read end is returned before compression finishes. close
 * cancels the class's own scope, which stops pending writes.
 */
package sos.control.screenshot.android

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata

abstract class BaseAndroidScreenshooter : Screenshooter, AutoCloseable {

    protected val ioScheduler = Dispatchers.IO

    /**
     * SupervisorJob keeps one failed write from cancelling the other writes in flight.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override fun close() {
        scope.cancel()
    }

    override suspend fun streamScreenshotWithMetadata(): Pair<InputStream, ScreenshotMetadata> = withContext(ioScheduler) {

        val (bmp, metadata) = captureScreenshot()

        val writeBmpTask = { imageStream: OutputStream ->
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, imageStream)
        }

        val unsafeImageStream = try {

            val (input, output) = ParcelFileDescriptor.createPipe()

            // Writes the bitmap into the pipe in the background, then releases it.
            scope.launch(ioScheduler) {

                try {

                    // Closing the write end, even after a compress failure, lets the reader reach
                    // end-of-stream.
                    ParcelFileDescriptor.AutoCloseOutputStream(output).use { imageStream ->
                        writeBmpTask(imageStream)
                    }

                } finally {

                    // The bitmap is recycled whether or not encoding succeeds, so nothing may use
                    // it after it is handed here.
                    bmp.recycle()

                }

            }

            input

        } catch (ioError: IOException) {

            throw FileNotFoundException("Failure making pipe").initCause(ioError)

        }

        // Closing the returned stream also closes the pipe's read descriptor.
        ParcelFileDescriptor.AutoCloseInputStream(unsafeImageStream) to metadata

    }

    protected abstract suspend fun captureScreenshot(): Pair<Bitmap, ScreenshotMetadata>

}
