/*
 * Checks SosAccessibilityManager.setEnabled(true) against a real Settings.Secure value. The
 * SettingsWriter only records writes into a map, so results are read from that map and not from
 * the settings.
 */
package sos.a11y.manager

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.extra.settings.SettingsWriter

/** Enabling the service adds it to the services already enabled and turns accessibility on. */
@RunWith(RobolectricTestRunner::class)
class SosAccessibilityManagerTest {

    @Test
    fun enablingKeepsTheOtherServicesAndAddsOurs() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // An enabled-services list that already holds one entry, which the manager must keep.
        Settings.Secure.putString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other/.Svc",
        )
        val written = mutableMapOf<String, String>()
        val writer = object : SettingsWriter {
            override suspend fun put(key: String, value: String) { written[key] = value }
            override suspend fun canWrite(key: String) = true
        }
        val manager = SosAccessibilityManager(
            context, context.getSystemService(AccessibilityManager::class.java)!!, writer,
        )

        manager.setEnabled(true)

        // Entries are colon-separated, and ours is appended after the existing one: "other/.Svc:"
        // followed by our flattened component.
        assertEquals(
            "other/.Svc:" + manager.serviceComponent.flattenToString(),
            written[Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES],
        )
        // ACCESSIBILITY_ENABLED written as "1" is what turns accessibility on.
        assertEquals("1", written[Settings.Secure.ACCESSIBILITY_ENABLED])
    }
}
