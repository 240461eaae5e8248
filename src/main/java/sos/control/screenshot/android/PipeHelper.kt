/*
 * Creates an OS pipe and returns its read end right away, while a separately launched coroutine
 * runs the caller's block with the write end and the given value. Errors from the block are only
 * logged.
 */
package sos.control.screenshot.android

import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal object PipeHelper {

    /**
     * Create a unidirectional pipe with a coroutine pushing data through.
     */
    suspend fun <T> open(
        value: T,
        context: CoroutineContext,
        block: (ParcelFileDescriptor, T) -> Unit
    ) = withContext(context) {
        try {
            val outputs = ParcelFileDescriptor.createPipe()

            // This is launched outside the withContext scope so that withContext returns at once.
            // As a child job, withContext would wait for the writer, which can block on a full
            // pipe before anyone reads it.
            GlobalScope.launch(context) {
                try {
                    // Closing the write end when the block returns lets the reader see
                    // end-of-file.
                    outputs[1].use { output ->
                        block(output, value)
                    }
                } catch (t: Throwable) {
                    Timber.w(t, "Failure writing pipe")
                }
            }

            outputs[0]
        } catch (e: IOException) {
            throw FileNotFoundException("Failure making pipe")
        }
    }
}
