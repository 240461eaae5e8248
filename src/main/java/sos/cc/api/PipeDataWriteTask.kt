package sos.cc.api

import android.content.ContentProvider
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.IOException

/**
 * Write the result data to the pipe, and close it once the write has succeeded.
 *
 * Failures while writing or closing are logged instead of being thrown.
 */
internal inline fun writePipeData(
    writer: ContentProvider.PipeDataWriter<Any>,
    pipes: Array<ParcelFileDescriptor>,
    uri: Uri,
    mimeType: String,
    opts: Bundle?,
    args: Any?,
) {
    try {
        // pipes[1] is the write end. Closing it only after the writer returns gives the reader
        // end-of-data once the result is complete.
        writer.writeDataToPipe(pipes[1], uri, mimeType, opts, args)
        try {
            pipes[1].close()
        } catch (t: IOException) {
            Log.w(ContentProvider::class.java.simpleName, "Failure closing pipe", t)
        }
    } catch (t: Exception) {
        // A failure while writing skips the close and is only logged, so callers never see it.
        Log.e(ContentProvider::class.java.simpleName, "Failure writing pipe", t)
    }
}
