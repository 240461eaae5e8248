package io.torronix.vendor.benq.sicp

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.vendor.benq.sicp.client.BenqCommunicator
import io.torronix.vendor.benq.sicp.command.GetBrightness
import io.torronix.vendor.benq.sicp.command.SetBrightness
import io.torronix.vendor.benq.sicp.report.BrightnessReport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sicp.display.StandInSicpDisplay
import java.io.IOException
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
            readTimeout = 500
        })
    })

    @Test
    fun setBrightnessThenGetItBackOverPort4660() = runBlocking {
        StandInSicpDisplay(StandInSicpDisplay.Protocol.BENQ, 4660).use { display ->
            sicp.execute(SetBrightness(70))!!.checkSuccess("set brightness")
            assertEquals("01s\u0024070", display.lastRequest.toString(Charsets.US_ASCII))

            val reply = sicp.execute(GetBrightness.INSTANCE)!!
            assertEquals(BrightnessReport(70), GetBrightness.INSTANCE.reportFactory.create(reply))

            // An unanswered command fails after the read timeout (one display: the port is fixed).
            display.silent = true
            assertThrows(IOException::class.java) { runBlocking { sicp.execute(GetBrightness.INSTANCE) } }
            Unit
        }
    }
}
