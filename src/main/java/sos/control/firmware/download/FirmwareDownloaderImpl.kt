/*
 * Downloads a firmware package through the injected call factory and stores it as a temporary zip
 * file. A non-success status throws IOException before any file is created, and the disk work then
 * runs on the IO dispatcher.
 */
package sos.control.firmware.download

import java.io.File
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import sos.extra.okhttp.await

class FirmwareDownloaderImpl(
    private val client: Call.Factory
):
    FirmwareDownloader
{

    override suspend fun downloadPackage(url: HttpUrl): File {
        val response = client.newCall(Request.Builder().url(url).get().build()).await()
        if (!response.isSuccessful) throw IOException("Couldn't download package. Code: ${response.code}")

        return withContext(Dispatchers.IO) {
            val parentDir = File(System.getProperty("java.io.tmpdir", "."), "sos.control.firmware")
            parentDir.mkdirs()

            val file = File.createTempFile("firmware", ".zip", parentDir)
            file.createNewFile()
            // The descriptor is synced before the stream closes, so the bytes are on disk before
            // the caller gets the file.
            response.body!!.byteStream().use { stream -> file.outputStream().use { stream.copyTo(it); it.fd.sync() } }
            file.setReadable(true, false)
            // The directory also gets world read and execute, so other users can reach the
            // world-readable file inside it.
            file.parentFile!!.apply {
                setReadable(true, false)
                setExecutable(true, false)
            }
            file
        }
    }

}
