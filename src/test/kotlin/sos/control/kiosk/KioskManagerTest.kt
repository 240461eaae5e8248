/*
 * Checks how DataStoreKioskManager switches kiosk modes, and that a legacy flag file is moved into
 * the stored KioskMode only once. Both tests use an in-memory store.
 */
package sos.control.kiosk

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class KioskManagerTest {

    /**
     * In-memory DataStore. updateData applies the transform to the current value and publishes the
     * result, so the next read sees the new mode at once.
     */
    private class Store<T>(initial: T) : DataStore<T> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (t: T) -> T): T =
            transform(data.value).also { data.value = it }
    }

    @Test
    fun enablingKeepsHotelModeAndDisablingUnlocks() = runBlocking {
        val manager = DataStoreKioskManager(Store(KioskMode.HOTEL))
        manager.setKioskModeEnabled(true)
        assertEquals(KioskMode.HOTEL, manager.currentKioskMode())
        manager.setKioskModeEnabled(false)
        assertEquals(KioskMode.UNLOCKED, manager.currentKioskMode())
        // Enabling from UNLOCKED gives KIOSK, not the starting HOTEL. Only enabling while already
        // in HOTEL keeps HOTEL.
        manager.setKioskModeEnabled(true)
        assertEquals(KioskMode.KIOSK, manager.currentKioskMode())
    }

    @Test
    fun legacyFlagFileMigratesOnce() = runBlocking {
        val file = File.createTempFile("kiosk", ".flag").apply { writeText("TRUE") }
        val migration = KioskModeEnabledMigration { file }
        assertEquals(true, migration.shouldMigrate(KioskMode.UNLOCKED))
        assertEquals(KioskMode.KIOSK, migration.migrate(KioskMode.UNLOCKED))
        // After cleanUp, and with KIOSK now stored, shouldMigrate answers false, so the flag is
        // not read a second time.
        migration.cleanUp()
        assertEquals(false, migration.shouldMigrate(KioskMode.KIOSK))
    }
}
