/*
 * Checks AdbManager.setAdbTcpPort with settings and system properties held in maps. The vendor
 * network settings provider fails if it is asked, so this path must not use it. The port is
 * expected in both service.adb.tcp.port and persist.adb.tcp.port. adb_enabled is expected to be
 * written 0 and then 1, which restarts adbd.
 */
package sos.adb.manager

import io.torronix.vendor.philips.settings.PhilipsNetworkAdbSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.settings.Settings
import sos.extra.sysprops.SystemProperties

@RunWith(RobolectricTestRunner::class)
class AdbManagerTest {
    private class MemorySettings : Settings {
        /**
         * adb_enabled starts at "1", so the restart shows up as writes of 0 and then 1.
         */
        val values = mutableMapOf("adb_enabled" to "1")
        /**
         * Every put is logged as key=value in call order, so the order of the restart can be
         * asserted.
         */
        val writes = mutableListOf<String>()
        override suspend fun getValue(key: String): String? = values[key]
        override fun observe(key: String): Flow<Unit> = emptyFlow()
        override suspend fun put(key: String, value: String) { writes += "$key=$value"; values[key] = value }
        override suspend fun canWrite(key: String): Boolean = true
    }

    private class MemorySysprops : SystemProperties {
        val values = mutableMapOf<String, String>()
        /**
         * Unset properties read as an empty string, never null.
         */
        override suspend fun get(key: String): String = values[key].orEmpty()
        override suspend fun set(key: String, value: String) { values[key] = value }
        override suspend fun canGet(key: String): Boolean = true
        override suspend fun canSet(key: String, value: String): Boolean = true
    }

    @Test
    fun newTcpPortIsWrittenAndAdbdRestarted() = runBlocking {
        val settings = MemorySettings()
        val sysprops = MemorySysprops()
        val manager = AdbManager(
            DefaultAdbSettings(settings, sysprops),
            dagger.internal.Provider<PhilipsNetworkAdbSettings> { error("not a Philips display") },
            sysprops,
        )

        manager.setAdbTcpPort(5555)

        assertEquals("5555", sysprops.values["service.adb.tcp.port"])
        assertEquals("5555", sysprops.values["persist.adb.tcp.port"])
        assertEquals(listOf("adb_enabled=0", "adb_enabled=1"), settings.writes)
        manager.close()
    }
}
