package io.torronix.vendor.benq.sicp

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.sicp.socket.SocketConnection
import io.torronix.vendor.benq.sicp.client.BenqCommunicator
import io.torronix.vendor.benq.sicp.client.BenqExchangeCodec
import io.torronix.vendor.benq.sicp.command.GetBrightness
import io.torronix.vendor.benq.sicp.command.GetModelInfo
import io.torronix.vendor.benq.sicp.command.SetBrightness
import io.torronix.vendor.benq.sicp.report.BrightnessReport
import io.torronix.vendor.benq.sicp.report.ModelInfoReport
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sicp.display.StandInSicpDisplay
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class BenqSicpTest {

    private val sicp = BenqSicp(BenqSicp.Builder().apply {
        client = SicpClient(SicpClient.Builder().apply {
            communicator = BenqCommunicator
            connector = SocketConnector(
                SocketFactory.getDefault(),
                EndpointSemaphore.Single(Clock { System.currentTimeMillis() }, 0, TimeUnit.MILLISECONDS)
            )
            // Bounds how long execute waits for a reply; the silent-display case below relies on
            // it.
            readTimeout = 500
        })
    })

    @Test
    fun setBrightnessThenGetItBackOverPort4660() = runBlocking {
        // The display is closed at the end of the block, and each test opens its own because the
        // port is fixed.
        StandInSicpDisplay(StandInSicpDisplay.Protocol.BENQ, 4660).use { display ->
            sicp.execute(SetBrightness(70))!!.checkSuccess("set brightness")
            // The exact ASCII bytes the display received for this set command.
            assertEquals("01s\u0024070", display.lastRequest.toString(Charsets.US_ASCII))

            val reply = sicp.execute(GetBrightness.INSTANCE)!!
            // The reply to the get command is parsed back into the 70 that was set.
            assertEquals(BrightnessReport(70), GetBrightness.INSTANCE.reportFactory.create(reply))

            // An unanswered command fails after the read timeout (one display: the port is fixed).
            display.silent = true
            // With the display silent, no reply arrives within 500 ms, so execute throws
            // IOException instead of waiting.
            assertThrows(IOException::class.java) { runBlocking { sicp.execute(GetBrightness.INSTANCE) } }
            // Makes Unit the value of the runBlocking block, so the test method returns Unit and
            // not the exception from assertThrows.
            Unit
        }
    }

    @Test
    fun modelInfoGivesWhichAndSerialNumber() = runBlocking {
        StandInSicpDisplay(StandInSicpDisplay.Protocol.BENQ, 4660).use {
            val reply = sicp.execute(GetModelInfo())!!
            assertEquals(ModelInfoReport(6, "BNQ0123456789"), ModelInfoReport.factory.create(reply))
        }
    }

    @Test
    fun replyReadInSmallStepsKeepsItsFrame() {
        // Two frames back to back, each ending in a carriage return.
        val upstream = Buffer().writeUtf8("4abc\r4def\r")
        val semaphore = EndpointSemaphore.Single(Clock { 0L }, 0, TimeUnit.MILLISECONDS)
        // The socket connection is never connected; the codec reads from the given upstream buffer
        // and writes to a fresh, unused buffer.
        val source = BenqExchangeCodec(SocketConnection(SocketFactory.getDefault(), semaphore), upstream, Buffer()).openSource()
        val payload = Buffer()
        // Reads one byte per call until the source reports the end of its frame with -1.
        while (source.read(payload, 1L) != -1L) Unit
        assertEquals("abc", payload.readUtf8())
        // The second frame is still in the upstream buffer, so the source did not read past the
        // first frame's terminator.
        assertEquals("4def\r", upstream.readUtf8())
    }

    @Test
    fun failedSocketCreationReturnsThePermit() {
        // A semaphore that holds one connect permit when idle, as the last assertion shows.
        val semaphore = EndpointSemaphore.Single(Clock { 0L }, 0, TimeUnit.MILLISECONDS)
        // Its unconnected createSocket() is SocketFactory's own, which throws.
        val factory = object : SocketFactory() {
            override fun createSocket(host: String?, port: Int): Socket = throw IOException()
            override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = throw IOException()
            override fun createSocket(host: InetAddress?, port: Int): Socket = throw IOException()
            override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = throw IOException()
        }
        val endpoint = InetSocketAddress(InetAddress.getLoopbackAddress(), 4660)
        // Every createSocket overload throws, so the connection attempt fails after the permit has
        // been taken.
        assertThrows(IOException::class.java) { SocketConnection(factory, semaphore).connectImpl(100, 100, 100, endpoint) }
        // The permit count is back at 1, so the permit taken for the failed attempt was returned.
        assertEquals(1, semaphore.connectPermit.availablePermits())
    }
}
