/*
 * Frames a typed payload for the shell stream: encode writes a one-byte stream type, a four-byte
 * little-endian length and then the payload bytes. The class also supplies value equality and
 * destructuring.
 */
package sos.adb.shell

import okio.Buffer
import okio.ByteString

public class ShellPacket(val streamType: StreamType, val payload: ByteString) {
    /**
     * For example, a 3-byte payload encodes to 8 bytes: the type byte, the length bytes 03 00 00
     * 00, and then the three payload bytes.
     */
    public fun encode(): ByteString {
        with(Buffer()) {
            writeByte(streamType.value)
            writeIntLe(payload.size)
            write(payload)
            return readByteString()
        }
    }

    operator fun component1() = streamType

    operator fun component2() = payload

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShellPacket) return false

        return streamType === other.streamType && payload == other.payload
    }

    override fun hashCode(): Int {
        val result = streamType.hashCode()
        return 31 * result + payload.hashCode()
    }

    override fun toString(): String {
        return "ShellPacket(streamType=$streamType, payload=$payload)"
    }


    public companion object Factory {
    }
}
