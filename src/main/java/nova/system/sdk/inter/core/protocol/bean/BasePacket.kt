/*
 * Converts a framed packet between its fields and bytes: a 24-byte little-endian header followed
 * by an optional data body. serialize writes the header fields in order, sums the first 22 header
 * bytes into a 16-bit checksum placed at offset 22, then appends length bytes of data; parse reads
 * the same layout back. param, type and action share one int, which serialize packs and the open
 * extract methods split, so subclasses can override them for a different layout.
 */
package nova.system.sdk.inter.core.protocol.bean

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.text.Charsets
import okio.ByteString.Companion.toByteString

open class BasePacket {
    var flag: Int = 0x4e4f5641
    var sequence: Int = 0
    var packetType: Short = 0
    var what: Short = 0
    var param: Short = 0
    var action: Byte = 0
    var type: Byte = 0
    var length: Int = 0
    var dataType: Short = 0
    var checkSum: Short = 0
    var data: ByteArray? = null

    // 从 param/type/action 组合而成的 int 中取出各字段，子类可按自身布局覆盖
    open fun extractType(type: Int) = (type shr 8).toByte()

    /**
     * Reads bits 16 and up, so the packed value 0x00030201 gives param 3, type 2 and action 1.
     */
    open fun extractParam(param: Int) = (param shr 16).toShort()

    open fun extractAction(action: Int) = (action and 0xFF).toByte()

    /**
     * Adds each byte as an unsigned value from 0 to 255 and keeps only the low 16 bits of the
     * total; bytes 0xFF and 0x02 give 257.
     */
    private fun calculateCheckSum(bytes: ByteArray, length: Int): Short {
        var sum = 0
        for (i in 0 until length) {
            sum += bytes[i].toInt() and 0xFF
        }
        return sum.toShort()
    }


    constructor()

    constructor(
        sequence: Int,
        what: Short,
        action: Byte,
        type: Byte,
        length: Int,
        data: ByteArray?
    ) {
        this.sequence = sequence
        this.packetType = 0x5251  // 设置为 "QR"
        this.what = what
        this.param = 0
        this.action = action
        this.type = type
        this.length = length
        this.dataType = 0
        this.data = data
    }

    companion object {
        private val sequenceCounter = AtomicInteger()

    }

    // 序列化为字节数组
    fun serialize(): ByteArray {
        val headerSize = 24
        val totalSize = if (data != null) {
            // The body size comes from length, not from data.size, so length must not exceed
            // data.size or the put below throws.
            headerSize + length
        } else {
            headerSize
        }

        val buffer = ByteBuffer.allocate(totalSize)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 确保字节序为小端

        buffer.putInt(flag)
        buffer.putInt(sequence)
        buffer.putShort(packetType)
        buffer.putShort(what)

        // 将 param、type 和 action 按照正确位置拼接成一个 int
        val paramTypeActionIntData = ((param.toInt() and 0xFF) shl 16) +
                ((type.toInt() and 0xFF) shl 8) +
                (action.toInt() and 0xFF)

        buffer.putInt(paramTypeActionIntData)
        buffer.putInt(length)
        buffer.putShort(dataType)

        // 立即计算并设置校验和
        checkSum = calculateCheckSum(buffer.array(), buffer.position())
        // The buffer position is 22 here, so the checksum covers every header byte before it and
        // none of the data.
        buffer.putShort(checkSum)

        // 写data
        data?.let {
            buffer.put(it,0,length)
        }
        return buffer.array()
    }

    fun parse(packetData: ByteArray) {
        // Only the header size is checked here; the body is checked against length further down.
        if (packetData.size < 24) {
            throw IllegalArgumentException("packetData is less than head size 24")
        }

        val buffer = ByteBuffer.wrap(packetData)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // 确保字节序为小端

        flag = buffer.int
        sequence = buffer.int
        packetType = buffer.short
        what = buffer.short

        val paramTypeActionIntData = buffer.int

        // 拆分 paramTypeActionIntData 为 param、type 和 action
        param = extractParam(paramTypeActionIntData)
        type = extractType(paramTypeActionIntData)
        action = extractAction(paramTypeActionIntData)

        length = buffer.int
        dataType = buffer.short
        checkSum = buffer.short

        // A length of zero or less leaves data null, and a length larger than the bytes after the
        // header throws before anything is copied.
        if (length>0){
            if (length > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val dataByteArr = ByteArray(length)
            buffer.get(dataByteArr)
            data = dataByteArr
        }else{
            data = null
        }

    }

    override fun toString(): String {
        // With dataType 0, exactly length bytes are decoded as UTF-8; otherwise the whole data
        // array is decoded.
        val dataStr = if (dataType.toInt() == 0x0){
            data?.let { String(it, 0, length, Charsets.UTF_8) }
        }else{
            data?.toByteString()?.utf8()
        }
        return "BasePacket{" +
                "flag=" + flag.toString(16).padStart(8, '0') +
                ", sequence=" + sequence +
                ", packetType=" + packetType.toString(16).padStart(4, '0') +
                ", what=" + what.toString(16).padStart(4, '0') +
                ", action=" + action.toString(16).padStart(2, '0') +
                ", type=" + type.toString(16).padStart(2, '0') +
                ", param=" + param +
                ", length=" + length +
                ", dataType=" + dataType +
                ", checkSum=" + checkSum +
                ", data=" + (dataStr ?: "") + ", }"
    }
}
