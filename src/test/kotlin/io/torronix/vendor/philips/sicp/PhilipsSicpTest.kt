package io.torronix.vendor.philips.sicp

import io.torronix.sicp.Clock
import io.torronix.sicp.SicpClient
import io.torronix.sicp.socket.EndpointSemaphore
import io.torronix.sicp.socket.SocketConnector
import io.torronix.vendor.philips.sicp.client.PhilipsCommunicator
import io.torronix.vendor.philips.sicp.command.GetVolume
import io.torronix.vendor.philips.sicp.command.SetVolume
import io.torronix.vendor.philips.sicp.report.VolumeReport
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sicp.display.StandInSicpDisplay
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class PhilipsSicpTest {

    private val display = StandInSicpDisplay(StandInSicpDisplay.Protocol.PHILIPS, 0)

    private val sicp = PhilipsSicp(PhilipsSicp.Builder().apply {
        client = SicpClient(SicpClient.Builder().apply {
            communicator = PhilipsCommunicator()
            connector = SocketConnector(
                javax.net.SocketFactory.getDefault(),
                EndpointSemaphore.Single(Clock { System.currentTimeMillis() }, 0, TimeUnit.MILLISECONDS)
            )
            // Bounds how long execute waits for a reply; the silent-display test relies on it.
            readTimeout = 500
        })
        // A provider, so the address is read at call time from the display that is already
        // listening.
        addressProvider = Provider { display.address() }
    })

    @After
    fun closeDisplay() = display.close()

    @Test
    fun setVolumeIsFramedWithChecksumAndReadBack() = runBlocking {
        // The two 40s cancel under XOR and the 0 adds nothing, so the checksum of all six bytes
        // reduces to 7 xor 1 xor 0x44, which is the last byte expected below.
        sicp.execute(SetVolume(40))!!.assertSuccess("set volume")
        // length, monitor 1, group 0, code 0x44, speaker, audio, XOR of all before
        assertArrayEquals(byteArrayOf(7, 1, 0, 0x44, 40, 40, (7 xor 1 xor 0x44).toByte()), display.lastRequest)

        val reply = sicp.execute(GetVolume.instance)!!
        reply.assertSuccess("get volume")
        // The two values in the expected report are the 40 set for each of the two volume fields
        // of the request above.
        assertEquals(VolumeReport(40, 40), GetVolume.instance.reportFactory.parse(reply))
    }

    @Test
    fun replyWithWrongChecksumIsRejected() {
        // The display damages the checksum of its next reply only, which is the reply to the
        // GetVolume below.
        display.corruptNextChecksum = true
        val e = assertThrows(ProtocolException::class.java) { runBlocking { sicp.execute(GetVolume.instance) } }
        // The client throws ProtocolException with exactly this message.
        assertEquals("Checksum mismatch.", e.message)
    }

    @Test
    fun unansweredCommandGivesNotAvailableReplyThatFails() = runBlocking {
        // With the display silent, nothing arrives within the 500 ms read timeout.
        display.silent = true
        // Instead of throwing, execute returns a reply built by the client itself.
        val reply = sicp.execute(SetVolume(10))!!
        // The exact two data bytes the test expects in that reply.
        assertEquals(listOf(0x00.toByte(), 0x18.toByte()), reply.data.toByteArray().toList())
        assertThrows(RuntimeException::class.java) { reply.assertSuccess("set volume") }
        // Makes Unit the value of the runBlocking block, so the test method returns Unit and not
        // the exception from assertThrows.
        Unit
    }
}
