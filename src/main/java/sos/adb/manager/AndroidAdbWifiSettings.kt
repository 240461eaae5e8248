/*
 * Reads and writes the wireless debugging switch in global settings and derives the port from a
 * system property, answering both once and as flows. The flows re-read the setting on every change
 * notification. The port flow follows the enabled flow, so a switched-off state reports 0 without
 * reading the property.
 */
package sos.adb.manager

import android.os.Build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.settings.Settings
import sos.extra.sysprops.SystemProperties

/**
 * ADB over Wi-Fi (Android 11's wireless debugging): switched by the global setting
 * "adb_wifi_enabled"; adbd reports the TLS port it listens on in "service.adb.tls.port".
 */
internal class AndroidAdbWifiSettings(
    private val globalSettings: Settings,
    private val sysprops: SystemProperties,
) : AdbWifiSettings {

    /**
     * The extra Unit emission triggers a first read without waiting for a change.
     * distinctUntilChanged drops notifications that leave the value as it was.
     */
    override fun getAdbWifiEnabledFlow(): Flow<Boolean> = globalSettings.observe(ADB_WIFI_ENABLED)
        .mergeWithDelayedStart { emit(Unit) }
        .map { isEnabled() }
        .distinctUntilChanged()

    override suspend fun getAdbWifiEnabled(): Boolean = isEnabled()

    override suspend fun setAdbWifiEnabled(enabled: Boolean) {
        globalSettings.put(ADB_WIFI_ENABLED, if (enabled) "1" else "0")
    }

    /** The port while wireless debugging is on, else 0; read again whenever the setting changes. */
    override fun getAdbWifiPort(): Flow<Int> = getAdbWifiEnabledFlow()
        .map { enabled -> if (enabled) readPort() else 0 }
        .distinctUntilChanged()

    override suspend fun getAdbWifiPortOnce(): Int = if (isEnabled()) readPort() else 0

    /**
     * SDK 30 is Android 11, the first level with wireless debugging.
     */
    override suspend fun isAdbWifiSupported(): Boolean = Build.VERSION.SDK_INT >= 30

    /**
     * Both must hold: the platform level, and permission to write this global setting.
     */
    override suspend fun canSetAdbWifiEnabled(): Boolean =
        isAdbWifiSupported() && globalSettings.canWrite(ADB_WIFI_ENABLED)

    /**
     * Only "1" counts as on; "0", any other text or a missing value reads as off.
     */
    private suspend fun isEnabled(): Boolean = globalSettings.getValue(ADB_WIFI_ENABLED) == "1"

    /**
     * A missing or non-numeric property gives 0, the same as disabled; for example "37000" gives
     * 37000 and "" gives 0.
     */
    private suspend fun readPort(): Int = sysprops["service.adb.tls.port"].toIntOrNull() ?: 0

    private companion object {
        const val ADB_WIFI_ENABLED = "adb_wifi_enabled"
    }
}
