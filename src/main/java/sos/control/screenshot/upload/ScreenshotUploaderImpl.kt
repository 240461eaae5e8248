/*
 * Uploads a screenshot file with an HTTP POST and returns the URL that the server reports for it.
 * The call runs on the IO dispatcher and proceeds in order: it checks connectivity, picks a
 * content type from the file's leading bytes, and appends upload/raw to the given base URL or to
 * the injected default. It then executes the call synchronously and reads the "uri" field of the
 * JSON reply. Failures surface as exceptions rather than as a null result.
 */
package sos.control.screenshot.upload

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.source
import javax.inject.Provider
import sos.control.screenshot.upload.json._Json
import sos.net.NetworkChecker

class ScreenshotUploaderImpl(
    private val baseUploadUrl: Provider<HttpUrl>,
    private val client: Call.Factory,
    private val networkChecker: NetworkChecker,
) : ScreenshotUploader {

    override suspend fun uploadScreenshot(screenshot: File, baseUrl: HttpUrl?): HttpUrl = withContext(Dispatchers.IO) {
        // The network is checked before the file is opened, so an offline device fails here with
        // IOException without reading the screenshot.
        if (!networkChecker.isNetworkConnected) throw IOException("No network.")
        // Detect the image type from the file's leading signature bytes.
        val contentType = screenshot.source().buffer().use { input ->
            when {
                // rangeEquals reads only as many bytes as the comparison needs, and returns false
                // when the file is shorter than the signature, so an empty file falls through to
                // the else branch.
                input.rangeEquals(0, pngSignature) -> pngType
                input.rangeEquals(0, jpegSignature) -> jpegType
                // Only the four RIFF bytes are compared, so any file starting with them is sent as
                // image/webp.
                input.rangeEquals(0, riffSignature) -> webpType
                else -> throw IllegalArgumentException("Unrecognized screenshot format.")
            }
        }
        // The request body streams the whole file again; the sniffing stream has already been
        // closed by use.
        val request = Request.Builder()
            .method("POST", screenshot.asRequestBody(contentType))
            .url((baseUrl ?: baseUploadUrl.get()).newBuilder().apply {
                addEncodedPathSegment("upload")
                addEncodedPathSegment("raw")
            }.build())
            .build()
        // execute blocks the calling thread, which is why the whole body runs under
        // Dispatchers.IO.
        val response = client.newCall(request).execute()
        val body = response.body
        if (!response.isSuccessful) {
            // The server's error body is included in the message to help diagnosis; it is printed
            // as null when absent.
            throw IOException("Couldn't upload screenshot: ${response.code} ${response.message}\n${body?.string()}")
        }
        _Json.JSON.parseToJsonElement(body!!.string())
            .jsonObject
            .getValue("uri")
            .jsonPrimitive
            .content
            .toHttpUrl()
    }

    companion object {

        private val pngType = "image/png".toMediaType()
        private val jpegType = "image/jpeg".toMediaType()
        private val webpType = "image/webp".toMediaType()

        private val pngSignature = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A).toByteString()
        private val jpegSignature = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()).toByteString()
        private val riffSignature = "RIFF".toByteArray().toByteString()
    }
}
