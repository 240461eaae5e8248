package nova.system.sdk.inter.core.protocol.bean

// 响应包中 param、type、action 在组合 int 里的位置与请求包不同
class SystemResponse(packetData: ByteArray) : BasePacket() {
    override fun extractParam(param: Int) = param.toShort()
    override fun extractType(type: Int) = (type shr 24).toByte()
    override fun extractAction(action: Int) = (action shr 16).toByte()

    init {
        // This runs after BasePacket is built, so parsing uses these overrides: param is bits
        // 0-15.
        this.parse(packetData)
    }

    /** The reply's status, carried in its param field; 0 is success. */
    val status: Int get() = param.toInt()

    /** How many bytes of data the reply carries. */
    val dataLength: Int get() = length
}
