package io.torronix.vendor.philips.sicp

import okio.ByteString

data class Reply internal constructor(val monitorId: Int, val groupId: Int, @JvmField val data: ByteString) {

    /**
     * Throws a [RuntimeException] if [data] indicate an unsuccessful reply (i.e. NAK).
     *
     * @param name Name of the corresponding command. It is used in the exception message.
     */
    fun assertSuccess(name: String) {
        // PhilipsSicp.execute logs a NAK under this same condition, so change both together.
        if (data[0] == 0x00.toByte() && data[1] != 0x06.toByte()) {
            throw RuntimeException("'$name' command failed. Reply: $data")
        }
    }

    /**
     * This empty companion lets extension functions be declared on Reply.Factory.
     */
    internal companion object Factory

}
