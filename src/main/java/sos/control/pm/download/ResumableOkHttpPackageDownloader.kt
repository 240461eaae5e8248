/*
 * Downloads a package into a part file for its URL, resuming from the bytes already on disk when
 * the server answers with Partial Content. The current part-file length and the stored validator
 * from earlier attempts are added to the request. The validator from the response is saved in a
 * metadata file before the body is copied. Work runs in a scope owned by this object, and close
 * cancels it.
 */
package sos.control.pm.download

import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import sos.control.pm.download.temp.TempFileManager
import sos.extra.file.download.PackageDownloaderUtilsKt

class ResumableOkHttpPackageDownloader(
    private val client: Call.Factory,
    private val tempFiles: TempFileManager,
) : PackageDownloader2,
    AutoCloseable {

    /**
     * SupervisorJob keeps one failed download from cancelling the others running in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun downloadPackage(url: HttpUrl) =
        scope.async {
            val file = tempFiles.getPartFile(url)
            val metadata = tempFiles.getFile(url)
            val size = file.length()
            val etag = metadata.readText()
            try {
                logger.debug { "⏏️ Connecting $url..." }
                val request = Request.Builder()
                    .url(url)
                    .header("accept", apkMediaType.toString())
                    .apply { PackageDownloaderUtilsKt.applyResumeHeaders(this, size, etag) }
                    .build()
                val response = client.newCall(request).execute()
                logger.debug { "⏸️ $response" }
                if (!response.isSuccessful) PackageDownloaderUtilsKt.throwHttpError(response)
                ConsumablePackageDownload(response, scope) {
                    // Prefers the ETag and falls back to Last-Modified when no ETag is sent.
                    val newEtag = response.header("etag") ?: response.header("last-modified")
                    val resumingDownload = response.code == 206
                    val canonicalUrl = response.request.url
                    // A 206 response must carry the same validator as the one stored, or the
                    // appended bytes could belong to a different file. For example, with 4096
                    // bytes on disk and a matching validator, the body is appended after those
                    // bytes. A 200 response instead truncates the file and writes from the start.
                    when {
                        resumingDownload -> {
                            if (newEtag == null) error("Partial Content must provide an ETag or Last-Modified header.")
                            if (newEtag != etag) error("Partial Content metadata mismatch: $newEtag != $etag")
                            logger.debug { "⏯️ Resuming downloading $canonicalUrl..." }
                        }

                        else -> logger.debug { "▶️ Downloading $canonicalUrl..." }
                    }
                    // The validator is saved before the copy, so an interrupted copy can later
                    // resume against it.
                    metadata.writeText(newEtag ?: "")
                    val body = response.body ?: error("Missing body.")
                    body.source().inputStream().use { input ->
                        FileOutputStream(file, resumingDownload).use { output ->
                            input.copyTo(output, DEFAULT_BUFFER_SIZE)
                            // Forces the written bytes to disk before the file is handed back.
                            output.fd.sync()
                        }
                    }
                    logger.debug { "☑️ Download finished $canonicalUrl." }
                    file
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: IOException) {
                // Temp files are kept for resuming.
                logger.debug { "❇️ Download interrupted $url." }
                throw ex
            } catch (ex: Throwable) {
                logger.debug { "🅾️ Download failed $url." }
                // Failures other than I/O errors discard this URL's temp files, so the next
                // attempt starts fresh.
                tempFiles.delete(url)
                throw ex
            }
        }
            .await()

    override fun close() = scope.cancel()
}
