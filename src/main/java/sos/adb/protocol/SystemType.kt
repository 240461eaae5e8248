/*
 * Each value is the literal text that opens the identity, before its colons.
 */
package sos.adb.protocol

/** The first field of a system identity, e.g. "host::" or "device::features=shell_v2". */
enum class SystemType(@JvmField val value: String) {
    BOOTLOADER("bootloader"),
    DEVICE("device"),
    HOST("host"),
}
