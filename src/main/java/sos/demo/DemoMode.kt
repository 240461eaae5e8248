/*
 * Declares reading the demo UID, creating it when needed, and deriving from it whether demo mode
 * is on.
 */
package sos.demo

/**
 * Demo mode: a device UID made up on the device, for trying the program on a device whose own
 * identity cannot be read. Demo mode is active once such a UID exists.
 */
interface DemoMode {
    suspend fun getDeviceUidOrNull(): DemoDeviceUid?

    suspend fun getOrCreateDeviceUid(): DemoDeviceUid

    suspend fun isActive(): Boolean = getDeviceUidOrNull() != null
}
