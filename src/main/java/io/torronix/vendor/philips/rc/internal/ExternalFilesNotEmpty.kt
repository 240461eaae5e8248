/*
 * Polls every 100 ms on the IO dispatcher until the file has a positive length, then returns a
 * plain file URI; with no timeout, a file that stays empty suspends until cancelled.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object ExternalFilesNotEmpty : ExternalFilesDelegate {

    internal suspend fun awaitUriInternal(
        file: File,
    ): Uri {
        while (file.length() <= 0) {
            delay(100)
        }

        return Uri.fromFile(file)
    }

    override suspend fun awaitUri(context: Context, file: File): Uri = withContext(Dispatchers.IO) { awaitUriInternal(file) }
}
