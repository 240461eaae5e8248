package sos.adb.shell

import java.io.DataInputStream
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import sos.adb.AdbStream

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
}
