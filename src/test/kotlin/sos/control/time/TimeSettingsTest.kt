/*
 * Checks the switching time manager over one platform-backed candidate. A zone change is refused
 * without SET_TIME_ZONE and succeeds once that permission is granted. An unknown zone id then
 * fails in the permitted candidate, and GMT is still resolved by name.
 */
package sos.control.time

import android.Manifest.permission.SET_TIME_ZONE
import android.app.AlarmManager
import android.content.Context
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.control.time.android.AndroidTimeManager

@RunWith(RobolectricTestRunner::class)
class TimeSettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the only candidate, so when it refuses, setZone has nothing to fall back to.
     */
    private val switching = SwitchingTimeManagerImpl(arrayListOf(Provider {
        AndroidTimeManager(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager, app)
    }))

    @Test
    fun zoneIsSetOnlyWithThePermissionAndOnlyWhenKnown() = runBlocking {
        // Without SET_TIME_ZONE no manager permits it.
        assertThrows(SecurityException::class.java) { runBlocking { switching.setZone("Europe/Berlin") } }

        shadowOf(app).grantPermissions(SET_TIME_ZONE)
        switching.setZone("Europe/Berlin")
        // An unknown zone fails in the permitted manager, not silently as GMT.
        val failed = assertThrows(IllegalStateException::class.java) { runBlocking { switching.setZone("Mars/Olympus") } }
        // The candidate's own failure travels as the single suppressed exception on the switcher's
        // IllegalStateException.
        assertEquals(IllegalArgumentException::class.java, failed.suppressed.single().javaClass)
        // A real GMT id still resolves to itself, so the failure above concerns the unknown id
        // only.
        assertEquals("GMT", timeZoneFor("GMT").id)
    }
}
