// Stand-in for the NovaStar system SDK's request packet (device SDK, not served): a BasePacket with the next sequence number, encoded by BasePacket.serialize.
package nova.system.sdk.inter.core.protocol.bean

import java.util.concurrent.atomic.AtomicInteger

class SystemRequest(what: Short, action: Byte, type: Byte, data: ByteArray?) :
    BasePacket(nextSequence.incrementAndGet(), what, action, type, data?.size ?: 0, data) {

    fun encode(): ByteArray = serialize()

    private companion object {
        val nextSequence = AtomicInteger()
    }
}
