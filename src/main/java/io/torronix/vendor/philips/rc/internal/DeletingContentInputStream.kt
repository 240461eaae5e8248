/*
 * Wraps the input stream of a content URI so that closing it also deletes that URI through the
 * same resolver.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import java.io.FilterInputStream

internal class DeletingContentInputStream(
    private val resolver: ContentResolver,
    private val uri: Uri,
) : FilterInputStream(resolver.openInputStream(uri)) {

    private var closed = false

    override fun close() {
        super.close()
        // The flag limits deletion to the first close, so later calls only close the stream.
        if (!closed) {
            closed = true
            if (resolver.delete(uri, null, null) == 0) {
                Log.d("PhilipsRemoteControl", "Failed to delete temp file: $uri")
            }
        }
    }
}
