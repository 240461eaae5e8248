/*
 * Implements WifiManager for devices without Wi-Fi control: queries report off, no network or not
 * scanning, and the mutating calls throw UnsupportedOperationException. Both flows are built once
 * with flowOf, so each collector gets a single value and then completes.
 */
package sos.control.wifi.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal object UnsupportedWifiManager : WifiManager {

    private val enabledFlow: Flow<Boolean> = flowOf(false)

    private val wifiInfoFlow: Flow<WifiInfo?> = flowOf(null)

    override fun getMode(): Mode {
        // Returns the first declared Mode constant, so reordering Mode changes what this reports.
        return Mode.values().first()
    }

    override suspend fun setMode(mode: Mode): Unit {
        throw UnsupportedOperationException("setMode")
    }

    override suspend fun isScanning(): Boolean {
        return false
    }

    override suspend fun scan(): List<WifiInfo> {
        throw UnsupportedOperationException("scan")
    }

    override suspend fun isSupported(): Boolean {
        return false
    }

    override fun getEnabledFlow(): Flow<Boolean?> {
        return enabledFlow
    }

    override suspend fun setEnabled(enabled: Boolean) {
        throw UnsupportedOperationException()
    }

    override suspend fun isConnected(): Boolean {
        return false
    }

    override fun getWifiInfoFlow(): Flow<WifiInfo?> {
        return wifiInfoFlow
    }
}
