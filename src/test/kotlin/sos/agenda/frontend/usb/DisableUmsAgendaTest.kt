/*
 * Runs DisableUmsAgenda against an in-memory property map whose USB config starts as
 * mass_storage,adb.
 */
package sos.agenda.frontend.usb

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.sysprops.SystemProperties

/** The agenda drops mass storage from the USB config once, and reports no change the second time. */
@RunWith(RobolectricTestRunner::class)
class DisableUmsAgendaTest {

    @Test
    fun removesMassStorageOnce() = runBlocking {
        val props = object : SystemProperties {
            val map = mutableMapOf("persist.sys.usb.config" to "mass_storage,adb")
            override suspend fun get(key: String) = map[key] ?: ""
            override suspend fun set(key: String, value: String) { map[key] = value }
            override suspend fun canGet(key: String) = true
        }
        val agenda = DisableUmsAgenda(props)
        assertTrue(agenda.isEligible(Bundle()))
        // perform returns true when it changed the config: "mass_storage,adb" loses its
        // mass_storage entry, leaving "adb".
        assertTrue(agenda.perform(Bundle()))
        assertEquals("adb", props.map["persist.sys.usb.config"])
        // The second run finds no mass_storage and returns false.
        assertFalse(agenda.perform(Bundle()))
    }
}
