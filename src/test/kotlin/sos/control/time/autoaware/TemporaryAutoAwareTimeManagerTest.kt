/*
 * Verifies that the auto-aware time manager turns automatic time off around each manual time
 * change and back on afterwards, including when the change throws. Both fakes append to one shared
 * log. This lets the test check the exact interleaving of auto-time toggles and clock calls, where
 * separate logs would only show counts.
 */
package sos.control.time.autoaware

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import sos.control.time.TimeManager
import sos.control.time.auto.AutoTimeManager

class TemporaryAutoAwareTimeManagerTest {

    private val log = mutableListOf<String>()

    /**
     * Auto time starts enabled and auto zone disabled. time keeps the current flag, so the manager
     * can read the state it has to restore.
     */
    private val auto = object : AutoTimeManager {
        var time = true
        override suspend fun isAutoTimeEnabled() = time
        override suspend fun setAutoTimeEnabled(enable: Boolean) { time = enable; log += "auto=$enable" }
        override suspend fun canSetAutoTimeEnabled() = true
        override suspend fun isAutoZoneEnabled() = false
        override suspend fun setAutoZoneEnabled(enable: Boolean) { log += "autoZone=$enable" }
        override suspend fun canSetAutoZoneEnabled() = true
    }

    private val clock = object : TimeManager {
        override suspend fun canSetTime() = true
        // A negative time throws IllegalStateException through error, which gives the failure
        // path.
        override suspend fun setTime(time: Long) { if (time < 0) error("bad time"); log += "time=$time" }
        override suspend fun canSetZone() = true
        override suspend fun setZone(zoneId: String) { log += "zone=$zoneId" }
    }

    @Test
    fun automaticTimeIsSuspendedAroundASetAndRestoredOnFailure() = runBlocking {
        val manager = TemporaryAutoAwareTimeManager(clock, auto)
        manager.setTime(42)
        manager.setZone("UTC")
        // Even though this set throws, it adds auto=false before and auto=true after, the last two
        // log entries, which shows the restore runs on failure.
        assertThrows(IllegalStateException::class.java) { runBlocking { manager.setTime(-1) } }
        // Auto zone was off, so it is not touched.
        assertEquals(listOf("auto=false", "time=42", "auto=true", "zone=UTC", "auto=false", "auto=true"), log)
    }
}
