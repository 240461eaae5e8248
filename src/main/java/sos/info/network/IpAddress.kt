/*
 * Wraps an address string in an inline type whose toString returns it unchanged.
 */
package sos.info.network

@JvmInline
value class IpAddress(val address: String) {

  override fun toString(): String = address

  companion object
}
