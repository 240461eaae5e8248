/*
 * Checks AndroidAdbWifiSettings on SDK 30 with in-memory settings and system properties in which
 * only service.adb.tls.port has a value, 37017. Both the port flow and getAdbWifiPortOnce are
 * expected to give that port only while adb_wifi_enabled is "1", and 0 otherwise. The property
 * alone is not enough to report the port.
 */
package sos.adb.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sos.extra.settings.Settings
import sos.extra.sysprops.SystemProperties

/** J75: wireless debugging is switched by its global setting and reports adbd's TLS port only while on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [30])
class AndroidAdbWifiSettingsTest {
    private class MemorySettings : Settings {
        val values = mutableMapOf<String, String>()
        override suspend fun getValue(key: String): String? = values[key]
        /**
         * A fresh MutableSharedFlow that nothing emits into, so no change notifications are sent.
         */
        override fun observe(key: String): Flow<Unit> = MutableSharedFlow()
        override suspend fun put(key: String, value: String) { values[key] = value }
        override suspend fun canWrite(key: String): Boolean = true
    }

    private val sysprops = object : SystemProperties {
        override suspend fun get(key: String): String = if (key == "service.adb.tls.port") "37017" else ""
        override suspend fun set(key: String, value: String) {}
        override suspend fun canGet(key: String): Boolean = true
        override suspend fun canSet(key: String, value: String): Boolean = true
    }

    @Test
    fun portIsReportedOnlyWhileWirelessDebuggingIsOn() = runBlocking {
        val settings = MemorySettings()
        val wifi = AndroidAdbWifiSettings(settings, sysprops)

        // The TLS port property is already set, but with wireless debugging off the port reads as
        // 0.
        assertEquals(0, wifi.adbWifiPort.first())
        wifi.setAdbWifiEnabled(true)

        assertEquals("1", settings.values["adb_wifi_enabled"])
        assertEquals(37017, wifi.adbWifiPort.first())
        wifi.setAdbWifiEnabled(false)
        assertFalse(wifi.adbWifiEnabledFlow.first())
        assertEquals(0, wifi.getAdbWifiPortOnce())
    }
}
