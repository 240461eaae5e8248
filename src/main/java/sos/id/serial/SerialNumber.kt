/*
 * Inline value class around a serial string; toString yields the bare string.
 */
package sos.id.serial

@JvmInline
value class SerialNumber(val value: String) {
    override fun toString() = value
}
