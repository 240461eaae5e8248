/*
 * Serves screenshots to remote clients through a Binder. Each screenshot comes back as the read
 * end of a new pipe, either alone or in a Bundle together with its metadata. Every transaction
 * fails with SecurityException unless the permission check reports GRANTED. Each request queues
 * the screenshot stream and the pipe's write end on a shared flow. A coroutine started at
 * construction drains that flow on the IO dispatcher, copying one screenshot at a time.
 */
package sos.control.screenshot.aidl

import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import androidx.lifecycle.LifecycleCoroutineScope
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.android.toBundle
import sos.extra.kotlinx.coroutines.runOnMainContext
import sos.extra.permission.manager.PermissionChecker
import unnamed.JavaxFunction0Provider

private const val TAKE_SCREENSHOTS_PERMISSION = "io.torronix.cc.permission.TAKE_SCREENSHOTS"

internal class ScreenshooterServiceDelegate(

    private val permissionChecker: PermissionChecker,

    lifecycleScope: LifecycleCoroutineScope,

    private val screenshooterProvider: JavaxFunction0Provider<Screenshooter>

) {

    /**
     * With one replay slot and five extra slots, up to six pairs can wait for the copy loop;
     * beyond that tryEmit returns false instead of suspending.
     */
    private val requests = MutableSharedFlow<Pair<InputStream, OutputStream>>(
        replay = 1,
        extraBufferCapacity = 5
    )

    init {

        (lifecycleScope + Dispatchers.IO).launch {

            // Pairs are handled one after another, so a slow reader delays every later request.
            requests.collect { (input, output) ->
                // Copies the screenshot into the pipe handed out to the client.
                try {
                    // The use blocks close both streams even when the copy fails, and closing the
                    // write end gives the client end-of-stream.
                    input.use { source -> output.use { sink -> source.copyTo(sink) } }
                } catch (_: IOException) {
                    // The client stopped reading or the screenshot stream failed; keep serving.
                }
            }

        }

    }

    val binder = object : IScreenshooter.Stub() {

        // Ignores IOException so that cleanup never hides the error being reported.
        private fun closeQuietly(closeable: Closeable?) {

            try {
                closeable?.close()
            } catch (_: IOException) {
                //quietly
            }

        }

        // Takes the screenshot inside runOnMainContext, then pairs its stream with the write end
        // of a new pipe for the copy loop. The read end and the metadata go back to the caller. If
        // anything fails after capture, the screenshot stream is closed before the error is
        // rethrown.
        private fun streamScreenshotInternal(): Pair<ParcelFileDescriptor, ScreenshotMetadata> {

            val (inputStream, metadata) = runOnMainContext(EmptyCoroutineContext) {
                screenshooterProvider.get().streamScreenshotWithMetadata()
            }

            try {

                val (input, output) = ParcelFileDescriptor.createPipe()

                val autoCloseOutputStream = ParcelFileDescriptor.AutoCloseOutputStream(output)
                val isConsumed = requests.tryEmit(inputStream to autoCloseOutputStream)

                // The rejected pair will never be copied, so both pipe ends are closed here to
                // release the descriptors.
                if (!isConsumed) {

                    closeQuietly(autoCloseOutputStream)
                    closeQuietly(input)

                    throw IllegalStateException("Too many requests.")

                }

                return input to metadata

            } catch (error: Throwable) {

                closeQuietly(inputStream)

                throw error

            }

        }

        override fun getInterfaceVersion() = 3

        override fun interfaceVersion() = getInterfaceVersion()

        // The check runs before super dispatches any code, so no method call gets through without
        // the permission.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {

            if (permissionChecker.checkPermission(TAKE_SCREENSHOTS_PERMISSION) != PermissionChecker.Result.GRANTED) {

                throw SecurityException(
                    "Neither user ${permissionChecker.getCallingUser()} nor current process has $TAKE_SCREENSHOTS_PERMISSION."
                )

            }

            return super.onTransact(code, data, reply, flags)

        }

        override fun canTakeScreenshot() = runOnMainContext(EmptyCoroutineContext) {
            screenshooterProvider.get().canTakeScreenshot()
        }

        override fun streamScreenshot() = streamScreenshotInternal().first

        override fun streamScreenshotExtra(): Bundle {

            val (input, metadata) = streamScreenshotInternal()

            return Bundle().apply {
                // Clients read the keys "input" and "metadata" from this Bundle.
                putParcelable("input", input)
                putBundle("metadata", metadata.toBundle())
            }

        }

    }

}
