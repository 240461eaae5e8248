/*
 * Drives the PhilipsSicp GetTemperature command against a StandInSicpDisplay over a real socket.
 * It checks both the bytes that are sent and how the reply is parsed. The client is built from
 * PhilipsCommunicator and a SocketConnector, and it takes its address from the display through a
 * Provider. The test seeds a value, issues the query, then inspects display.lastRequest and the
 * parsed TemperatureReport.
 */
package sos.info.temperature.philips

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.vendor.philips.sicp.Command
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.client.PhilipsCommunicator
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import sicp.display.StandInSicpDisplay

class GetTemperatureTest {

    private val display = StandInSicpDisplay(StandInSicpDisplay.Protocol.PHILIPS, 0)

    /**
     * addressProvider is a Provider, so the display's address is read whenever the provider is
     * asked rather than fixed when the builder is filled.
     */
    private val sicp = PhilipsSicp(PhilipsSicp.Builder().apply {
        client = SicpClient(SicpClient.Builder().apply {
            communicator = PhilipsCommunicator()
            connector = SocketConnector(
                javax.net.SocketFactory.getDefault(),
                EndpointSemaphore.Single(Clock { System.currentTimeMillis() }, 0, TimeUnit.MILLISECONDS)
            )
            // Bounds how long the client waits for a reply, so a silent display fails the test
            // instead of hanging it.
            readTimeout = 500
        })
        addressProvider = Provider { display.address() }
    })

    @After
    fun closeDisplay() = display.close()

    @Test
    fun temperatureQueryIsOneOpcodeAndItsReplyGivesSensorOne() = runBlocking {
        // The stand-in answers a get (code C+1) with what was stored under C: store 35 degrees under 0x2E.
        sicp.execute(object : Command() {
            // The seed command's payload is the store code 0x2E followed by the value 35.
            override fun toByteString(): ByteString = byteArrayOf(0x2E, 35).toByteString()
            override fun toString() = "seed"
        })!!.assertSuccess("seed")

        val reply = sicp.execute(GetTemperature.instance)!!
        reply.assertSuccess("get temperature")

        // The get code 0x2F is the store code 0x2E plus one, and it sits at index 3 of a five-byte
        // request, so the query is a single opcode.
        assertEquals(0x2F.toByte(), display.lastRequest[3])
        assertEquals(5, display.lastRequest.size)
        // The report factory must read back 35, the value stored under 0x2E.
        assertEquals(TemperatureReport(35), GetTemperature.instance.reportFactory.parse(reply))
    }
}
