/*
 * Packs a MAC into one Long: fromString splits the text into octets, fromBytes folds them
 * big-endian, and toString unfolds them into lower-case colon form.
 */
package sos.id.wlanmac

/**
 * A 48-bit MAC address held in the low bits of [value], the first octet highest.
 */
@JvmInline
value class MacAddress(val value: Long) {

    override fun toString(): String =
        (5 downTo 0).joinToString(":") { i -> "%02x".format((value shr (i * 8)) and 0xFF) }

    companion object {
        /** The locally administered bit of the first octet. */
        const val LOCALLY_ASSIGNED_MASK: Long = 0x02L shl 40

        /** Parses six hex octets separated by ':' or '-'. */
        fun fromString(s: String): MacAddress {
            val octets = s.split(':', '-')
            require(octets.size == 6 && octets.all { it.length == 2 }) { "Not a MAC address: $s" }
            // A non-hex octet throws NumberFormatException; "AA-BB-CC-00-11-22" becomes
            // 0xAABBCC001122 and prints as "aa:bb:cc:00:11:22".
            return fromBytes(ByteArray(6) { i -> octets[i].toInt(16).toByte() })
        }

        fun fromBytes(bytes: ByteArray): MacAddress {
            require(bytes.size == 6) { "MAC address consists of 6 octets." }
            // The "and 0xFF" cancels the sign extension of octets above 0x7F.
            return MacAddress(bytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) })
        }
    }
}
