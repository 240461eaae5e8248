package io.torronix.vendor.panasonic.sicp

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.vendor.panasonic.sicp.client.Credentials
import io.torronix.vendor.panasonic.sicp.client.PanasonicCommunicator
import io.torronix.vendor.panasonic.sicp.client.Protocol
import io.torronix.vendor.panasonic.sicp.command.GetVolume
import io.torronix.vendor.panasonic.sicp.command.SetVolume
import io.torronix.vendor.panasonic.sicp.report.VolumeReport
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sicp.display.StandInSicpDisplay
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class PanasonicSicpTest {

    @Test
    fun setVolumeThenGetItBackOverPort1024() = runBlocking {
        StandInSicpDisplay(StandInSicpDisplay.Protocol.PANASONIC, 1024).use { display ->
            val sicp = PanasonicSicp(PanasonicSicp.Builder().apply {
                client = SicpClient(SicpClient.Builder().apply {
                    communicator = PanasonicCommunicator { Credentials() }
                    connector = SocketConnector(
                        SocketFactory.getDefault(),
                        EndpointSemaphore.Single(Clock { System.currentTimeMillis() }, 0, TimeUnit.MILLISECONDS)
                    )
                })
            })
            sicp.execute(SetVolume(35)).throwIfFailed("set volume")
            assertEquals("00AVL:035", display.lastRequest.toString(Charsets.US_ASCII))

            val reply = sicp.execute(GetVolume.instance)
            assertEquals(VolumeReport(35), GetVolume.instance.reportFactory.fromReply(reply))
        }
    }

    @Test
    fun ntcontrolResponseHashesTheGivenLogin() {
        assertEquals(
            "user:secret:1a2b3c4d".encodeUtf8().md5().hex(),
            Protocol.NTCONTROL.computeResponse("1a2b3c4d", Credentials("user", "secret"))
        )
    }

    @Test
    fun pdpcontrolResponseHashesTheGivenPassword() {
        assertEquals(
            "1a2b3c4dsecret".encodeUtf8().md5().hex(),
            Protocol.PDPCONTROL.computeResponse("1a2b3c4d", Credentials("user", "secret"))
        )
    }

    @Test
    fun errorReplyFails() {
        assertThrows(RuntimeException::class.java) { Reply("ER401".encodeUtf8()).throwIfFailed("x") }
    }
}
