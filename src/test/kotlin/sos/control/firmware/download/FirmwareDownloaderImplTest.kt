/*
 * A Robolectric test: a 404 from a local HTTP server must make
 * FirmwareDownloaderImpl.downloadPackage throw an IOException. A new server is started before each
 * test and stopped after it.
 */
package sos.control.firmware.download

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirmwareDownloaderImplTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and backlog 0 keeps the default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://${server.address.hostString}:${server.address.port}$path".toHttpUrl()

    @Test
    fun failedResponseIsAnError() = runBlocking {
        try {
            FirmwareDownloaderImpl(OkHttpClient()).downloadPackage(url("/firmware/missing.zip"))
            // AssertionError from fail is not an IOException, so it escapes the catch.
            fail("a 404 must not give a file")
        } catch (e: IOException) {
        }
    }
}
