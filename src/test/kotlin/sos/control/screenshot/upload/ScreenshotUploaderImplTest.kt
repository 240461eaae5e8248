/*
 * Runs a loopback HTTP server that records an upload's Content-Type and answers with a JSON uri.
 * The test then checks that an uploader told it has no network throws IOException and never
 * reaches that server. The uploader gets the server's base URL through a Provider, and a network
 * checker whose flow and flag are both fixed to the same value. The server starts when the test
 * instance is built and is stopped after each test.
 */
package sos.control.screenshot.upload

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.net.NetworkChecker

/** J72's error path: an offline device uploads nothing (the upload itself: MainGraphScreenshotTest). */
@RunWith(RobolectricTestRunner::class)
class ScreenshotUploaderImplTest {

    /**
     * Only the server's handler sets this, so it stays null unless a request arrives.
     */
    private var contentType: String? = null
    /**
     * Port 0 lets the system pick a free port; the port actually bound is read back into baseUrl.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/upload/raw") { exchange ->
            contentType = exchange.requestHeaders.getFirst("Content-Type")
            val reply = """{"uri":"http://localhost/shots/1.png"}""".toByteArray()
            // The handler answers 200 only to a body of exactly 12 bytes, which is the size png()
            // writes, and 400 to anything else.
            exchange.sendResponseHeaders(if (exchange.requestBody.readBytes().size == 12) 200 else 400, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        start()
    }
    private val baseUrl = "http://127.0.0.1:${server.address.port}/".toHttpUrl()

    private fun uploader(online: Boolean) = ScreenshotUploaderImpl(
        Provider<HttpUrl> { baseUrl },
        OkHttpClient(),
        object : NetworkChecker {
            override val anyNetworkConnectedFlow = flowOf(online)
            override val isNetworkConnected = online
        },
    )

    /**
     * Writes twelve bytes in all, the size the server accepts.
     */
    private fun png(): File = File.createTempFile("shot", ".png").apply {
        writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3, 4))
        deleteOnExit()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun offlineDeviceFailsWithoutUploading() {
        assertThrows(IOException::class.java) { runBlocking { uploader(online = false).uploadScreenshot(png(), null) } }
        // A null content type shows that no request reached the handler.
        assertEquals(null, contentType)
    }
}
