/*
 * Exposes the port and enabled state as state flows, with a support check, a socket restart and a
 * transform-based update of the enabled switch.
 */
package io.torronix.vendor.philips.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * The display's SICP-over-LAN socket: its port (0 when unset) and whether it is enabled.
 */
interface PhilipsSicpLanSettings {
    val sicpLanPort: StateFlow<Int>

    val sicpLanEnabled: StateFlow<Boolean>

    suspend fun isSupported(): Boolean

    suspend fun restartSicpLanSocket()

    /** Stores [transform] of the current value and returns the new value. */
    suspend fun updateSicpLanEnabled(transform: (Boolean) -> Boolean): Boolean
}
