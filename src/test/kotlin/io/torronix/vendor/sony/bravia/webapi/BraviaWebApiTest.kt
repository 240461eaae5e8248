/*
 * Runs OkHttpBraviaWebApi's system-information call against a JDK HttpServer on a free loopback
 * port. An OkHttp interceptor rewrites only the port of each request, so the client's host and
 * path stay as built while the request reaches this server. The handler records the request body
 * and answers with a fixed JSON result.
 */
package io.torronix.vendor.sony.bravia.webapi

import com.sun.net.httpserver.HttpServer
import dagger.Lazy
import io.torronix.vendor.sony.bravia.webapi.okhttp.OkHttpBraviaWebApi
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LazyOkHttpFactory

/** The display's IP Control service is stood in for by an HTTP server on this machine; the client's requests for localhost are sent to its port. */
@RunWith(RobolectricTestRunner::class)
class BraviaWebApiTest {
    @Test
    fun systemInformationIsReadOverIpControl() = runBlocking {
        var request = ""
        // Port 0 lets the OS pick a free port, which the interceptor reads back from
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The request body is kept so the test can check which method the client asked for.
        server.createContext("/sony/system") { exchange ->
            request = exchange.requestBody.readBytes().decodeToString()
            val reply = """{"id":33,"result":[{"product":"TV","model":"FW-55BZ35L","name":"BRAVIA","macAddr":"aa:bb:cc:dd:ee:ff"}]}"""
                .encodeToByteArray()
            // The length is sent up front, so the client reads exactly the reply's bytes.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val api = OkHttpBraviaWebApi(LazyOkHttpFactory(Lazy {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val url = chain.request().url.newBuilder().port(server.address.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }.build()
            }, 0))

            val info = api.getSystemInfo()

            assertEquals("FW-55BZ35L", info.model)
            // The request text is the failure message, so a failing run shows what was actually
            // sent.
            assertTrue(request, request.contains("\"method\":\"getSystemInformation\""))
        } finally {
            // Stops in finally with no delay, so a failed assertion does not leave the server
            // running.
            server.stop(0)
        }
    }
}
