/*
 * Checks SocketConfigProviderImpl against a PlatformServer. fetchConfig must read the socket URL,
 * driver, retry delay and telemetry intervals for a device, and observeConfiguration must yield a
 * clock that agrees with the server. The provider is built with an empty environment flow, a
 * network that always reports connected, and a serializer that knows only the volume metric. The
 * URL factory passed in decides which server path is requested.
 */
package sos.platform.socket.config

import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platformserver.PlatformServer
import sos.control.power.backuprestart.HttpException
import sos.environment.EnvironmentReader
import sos.environment.MetricTelemetryIntervalsSerializer
import sos.net.NetworkChecker
import sos.telemetry.temperature.TemperatureTelemeter
import sos.telemetry.volume.VolumeTelemeter
import unnamed.ConstantProvider

/** J10: the socket configuration fetched from the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocketConfigProviderTest {
    private val serverSocket = ServerSocket(0)
    private val server = PlatformServer(
        serverSocket, "http://localhost:${serverSocket.localPort}/", Files.createTempDirectory("platform"), false,
    ).apply { start() }

    /**
     * Reports a connected network both as a one-off value and as a flow.
     */
    private val network = object : NetworkChecker {
        override val anyNetworkConnectedFlow = flowOf(true)
        override val isNetworkConnected = true
    }

    /** The program's own URL factory, as the graph builds it: {base}/configuration/{segment}. */
    private val programUrls = PathResetUrlFactory(SocketConfigUrlFactory(ConstantProvider(5)) { "configuration" })

    /**
     * Builds a URL factory that appends the given path and then the segment to the base, used to
     * point the provider at a path the server does not serve.
     */
    private fun provider(path: String) = provider(SocketConfigUrlFactory { base, segment -> base.newBuilder().addPathSegments(path).addPathSegment(segment).build() })

    private fun provider(urls: SocketConfigUrlFactory) = SocketConfigProviderImpl(
        EnvironmentReader { emptyFlow() },
        OkHttpClient(),
        urls,
        network,
        MetricTelemetryIntervalsSerializer(listOf(VolumeTelemeter.metric)),
    )

    @After
    fun stop() = server.close()

    @Test
    fun fetchesTheDeviceConfigurationAndTheServerClock() = runBlocking {
        val provider = provider(programUrls)
        // observeConfiguration starts before fetchConfig and gets a yield to run up to its first
        // suspension; its result is awaited after the fetch.
        val clock = async { provider.observeConfiguration() }
        yield()
        val base = server.url().toHttpUrl()

        val config = provider.fetchConfig(base, "dev-1")

        assertEquals(base.resolve("ws/"), config.socketUrl)
        assertEquals("ws", config.socketDriver)
        assertEquals(5000, config.socketRetryDelay)
        assertEquals(base, config.createdFromUrl)
        // Volume has its own interval of 60 000, while temperature, which is not in the
        // serializer's metric list, still resolves to 900 000.
        assertEquals(60_000, config.telemetryIntervals!!.intervalFor(VolumeTelemeter.metric))
        assertEquals(900_000, config.telemetryIntervals!!.intervalFor(TemperatureTelemeter.metric))
        val serverNow = withTimeout(5_000) { clock.await() }.elapsedMillis()
        // The server's elapsedMillis must be within five seconds of the local wall clock, because
        // both run on the same machine.
        assertTrue(Math.abs(serverNow - System.currentTimeMillis()) < 5_000)
    }

    @Test
    fun undecodableAnswerIsAnHttpException() {
        try {
            // The server answers 404 for this path, and fetchConfig must raise HttpException with
            // the status line as its message.
            provider("nothing-here").fetchConfig(server.url().toHttpUrl(), "dev-1")
            // This line runs only if fetchConfig returned normally; AssertionError is not an
            // HttpException, so the catch below lets it through.
            throw AssertionError("expected HttpException")
        } catch (e: HttpException) {
            assertEquals("404 Not Found", e.message)
        }
    }
}
