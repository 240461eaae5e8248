/*
 * Wraps a MacAddress, adding a string constructor that reports parse errors as
 * InvalidWlanMacException, a locally-assigned check, and conversion to six bytes.
 */
package sos.id.wlanmac

class WlanMac(
    address: MacAddress,
) {

    constructor(value: String) : this(
        try {
            MacAddress.fromString(value)
        } catch (ex: Exception) {
            throw InvalidWlanMacException(value, ex)
        }
    )

    val address: MacAddress = address

    fun requireGlobal() {
        if ((address.value and MacAddress.LOCALLY_ASSIGNED_MASK) != 0L) throw LocallyAssignedWlanMacException(toString())
    }

    /**
     * Returns a `ByteArray` containing the bytes in network (big-endian) byte order.
     */
    fun toBytes(): ByteArray {
        val bytes = ByteArray(6)
        var buffer = address.value
        // Fills the array from the end, taking the low eight bits each time, so a value of
        // 0x0A0B0C0D0E0F gives bytes 0A through 0F.
        for (i in 6 downTo 1) {
            bytes[i - 1] = buffer.toByte()
            buffer = buffer shr 8
        }
        return bytes
    }

    override fun toString() = address.toString().uppercase()

}
