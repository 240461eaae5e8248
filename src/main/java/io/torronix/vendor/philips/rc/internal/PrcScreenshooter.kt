/*
 * Captures the screen by broadcasting the screenshot intent with a fresh temp-file path, waiting
 * up to a timeout for that file to appear, and returning a stream over the resulting file or
 * content URI, all on the IO dispatcher.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class PrcScreenshooter(
	private val context: Context,
	dirProvider: () -> File
) {
	/**
	 * Resolved on the first screenshot and deletes anything left in the directory, once per
	 * instance.
	 */
	private val tempDir: File by lazy {
		dirProvider().also { dir ->
			// clean up
			dir.listFiles().orEmpty().forEach { it.deleteRecursively() }
		}
	}

	suspend fun takeScreenshot(timeoutMillis: Long): InputStream = withContext(Dispatchers.IO) {
		val tempFile = File.createTempFile("screencap", ".png", tempDir)
		try {
			val filePath = tempFile.canonicalPath
			context.sendBroadcast(Intent(takeScreenshotIntent).putExtra("filePath", filePath))
			val uri = try {
				withTimeout(timeoutMillis) {
					ExternalFiles.waitForFile(context, tempFile)
				}
			} catch (e: TimeoutCancellationException) {
				// Rethrown as a TimeoutException, not a cancellation, keeping the coroutine
				// timeout as the cause.
				throw TimeoutException("Timed out while waiting for screenshot file.").apply { initCause(e) }
			}

			openStream(uri)
		} catch (e: Throwable) {
			// Any failure, timeout included, removes the temp file before rethrowing.
			tempFile.delete()
			throw e
		}
	}

	private fun openStream(uri: Uri): InputStream {
		return when (uri.scheme) {
			"file" -> DeletingFileInputStream(File(uri.path!!))
			else -> DeletingContentInputStream(context.contentResolver, uri)
		}
	}

}
