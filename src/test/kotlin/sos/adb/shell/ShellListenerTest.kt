package sos.adb.shell

import java.io.DataInputStream
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.of
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.adb.AdbSocket
import sos.adb.AdbStream
import sos.adb.stream.RealAdbStream

/** Decoding of the framed (shell_v2) output that arrives in the stream's data chunks. */
class ShellListenerTest {

    @Test(timeout = 10_000)
    fun aPacketSpanningTwoChunksIsDeliveredWhole() {
        val listener = ShellListener(shellV2 = true)
        val stream = AdbStream { true }
        val packet = ShellPacket(StreamType.STDOUT, "hello\n".encodeUtf8()).encode()

        // The header and the first three payload bytes come in one chunk, the rest in the next.
        listener.onData(stream, packet.substring(0, 8))
        listener.onData(stream, packet.substring(8))

        val stdout = ByteArray(6)
        DataInputStream(listener.processFor(stream).inputStream).readFully(stdout)
        assertEquals("hello\n", String(stdout))
    }

    @Test(timeout = 10_000)
    fun anExitCodeAbove127IsReadUnsigned() {
        val listener = ShellListener(shellV2 = true)
        // Finishing closes the stream, which must be a RealAdbStream; unopened, it sends nothing.
        val stream = RealAdbStream(object : AdbSocket {}, "shell", listener)
        listener.onReady(stream)

        listener.onData(stream, ShellPacket(StreamType.EXIT, of(200.toByte())).encode())

        assertEquals(200, listener.processFor(stream).waitFor())
    }
}
