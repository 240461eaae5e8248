/*
 * Declares Wi-Fi control as suspending calls for mode, scanning, enabling and connection state,
 * plus flows for enabled state and current network info.
 */
package sos.control.wifi.manager

import kotlinx.coroutines.flow.Flow

interface WifiManager {

    fun getMode(): Mode
    suspend fun setMode(mode: Mode)
    suspend fun isScanning(): Boolean
    suspend fun scan(): List<WifiInfo>

    suspend fun isSupported(): Boolean

    fun getEnabledFlow(): Flow<Boolean?>
    suspend fun setEnabled(enabled: Boolean)

    suspend fun isConnected(): Boolean

    fun getWifiInfoFlow(): Flow<WifiInfo?>
}
