/*
 * Turns a file into a media-store URI. It asks the media scanner to scan the file and suspends
 * until the scan callback fires. It then rescans every 100 ms until the store reports a positive
 * size for the entry. awaitUri runs this on the IO dispatcher with a fixed PNG MIME type.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object ExternalFilesMediaScanner : ExternalFilesDelegate {

    suspend fun awaitUriInternal(
        context: Context,
        file: File,
        mimeType: String,
    ): Uri {
        val resolver = context.contentResolver
        val canonicalPath = file.canonicalPath
        val filePaths = arrayOf(canonicalPath)
        val mimeTypes = arrayOf(mimeType)

        // The scanner calls back once per path. With exactly one path, the continuation is resumed
        // only once; a second resume would throw.
        require(filePaths.size == 1)
        require(filePaths.size == mimeTypes.size)

        // A null result means the scan produced no entry, which the loop below treats like an
        // empty file and retries.
        var uri = awaitScanFile(context, filePaths, mimeTypes)

        // Rescan until the media store reports a non-empty entry for the file.
        while (uri == null || querySize(resolver, uri) <= 0L) {
            delay(100)
            uri = awaitScanFile(context, filePaths, mimeTypes)
        }

        return uri
    }

    private suspend fun awaitScanFile(context: Context, filePaths: Array<String>, mimeTypes: Array<String>): Uri? {
        return suspendCoroutine { continuation ->
            MediaScannerConnection.scanFile(context, filePaths, mimeTypes, object : MediaScannerConnection.OnScanCompletedListener {
                override fun onScanCompleted(path: String, uri: Uri?) {
                    continuation.resume(uri)
                }
            })
        }
    }

    private val sizeProjection = arrayOf(MediaStore.MediaColumns.SIZE)

    private fun querySize(
        resolver: ContentResolver,
        uri: Uri,
    ): Long {
        // A null cursor, an empty result or a null size column all yield 0, which keeps the rescan
        // loop going.
        return resolver.query(uri, sizeProjection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                0L
            }
        } ?: 0L
    }

    override suspend fun awaitUri(context: Context, file: File): Uri = withContext(Dispatchers.IO) { awaitUriInternal(context, file, "image/png") }
}
