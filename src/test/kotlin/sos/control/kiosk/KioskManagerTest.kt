package sos.control.kiosk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import sos.testing.InMemoryDataStore

class KioskManagerTest {

    @Test
    fun enablingKeepsHotelModeAndDisablingUnlocks() = runBlocking {
        val manager = DataStoreKioskManager(InMemoryDataStore(KioskMode.HOTEL))
        manager.setKioskModeEnabled(true)
        assertEquals(KioskMode.HOTEL, manager.currentKioskMode())
        manager.setKioskModeEnabled(false)
        assertEquals(KioskMode.UNLOCKED, manager.currentKioskMode())
        manager.setKioskModeEnabled(true)
        assertEquals(KioskMode.KIOSK, manager.currentKioskMode())
    }

    @Test
    fun legacyFlagFileMigratesOnce() = runBlocking {
        val file = File.createTempFile("kiosk", ".flag").apply { writeText("TRUE") }
        val migration = KioskModeEnabledMigration { file }
        assertEquals(true, migration.shouldMigrate(KioskMode.UNLOCKED))
        assertEquals(KioskMode.KIOSK, migration.migrate(KioskMode.UNLOCKED))
        migration.cleanUp()
        assertEquals(false, migration.shouldMigrate(KioskMode.KIOSK))
    }
}
