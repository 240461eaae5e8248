/*
 * Holds a MAC address as exactly six bytes. It parses colon-separated hex text and formats back to
 * uppercase colon-separated hex via formatMac.
 */
package sos.info.network

import okio.ByteString
import okio.ByteString.Companion.toByteString

@JvmInline
value class MacAddress(val bytes: ByteString) {

  init {
    require(bytes.size == 6) { "MAC address consists of 6 octets." }
  }

  override fun toString(): String = formatMac(bytes)

  companion object {

    /**
     * Parses MAC address from xx:xx:xx:xx:xx:xx format.
     */
    fun parse(s: String): MacAddress =
      try {
        // Octet i is read from characters i*3 to i*3+2, so separators are skipped but not checked:
        // "0a:1B:..." gives 0x0A, 0x1B. A short or non-hex string surfaces as
        // IllegalArgumentException.
        ByteArray(6) { i -> s.substring(i * 3, i * 3 + 2).toInt(radix = 16).toByte() }
          .toByteString()
          .let { MacAddress(it) }
      } catch (error: Exception) {
        throw IllegalArgumentException(s, error)
      }

    /**
     * Wraps raw bytes as a [MacAddress].
     */
    fun ByteArray.toMacAddress(): MacAddress = MacAddress(toByteString())

    /**
     * Formats MAC address in XX:XX:XX:XX:XX:XX format.
     */
    fun formatMac(bytes: ByteString): String {
      val builder = CharArray(bytes.size * 3)
      bytes.toByteArray().forEachIndexed { i, byte ->
        builder[i * 3] = byte.toHexDigit(high = true)
        builder[i * 3 + 1] = byte.toHexDigit()
        if (i < bytes.size - 1) {
          builder[i * 3 + 2] = ':'
        }
      }
      // The last octet writes no colon, so its spare slot is cut off: six bytes give 17
      // characters.
      return builder.concatToString(endIndex = builder.size - 1)
    }

    private fun Byte.toHexDigit(high: Boolean = false): Char {
      val number = if (high) {
        toInt() shr 4
      } else {
        toInt()
      }
      // Masking with 0xf drops sign-extended bits, so byte -1 gives F for both digits.
      return "0123456789ABCDEF"[number and 0xf]
    }

  }

}
