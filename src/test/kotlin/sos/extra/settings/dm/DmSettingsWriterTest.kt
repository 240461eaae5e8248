/*
 * Wires DmSettingsModule.secureSettingsWriter to a DmSettingsWriter factory over PlatformClient2
 * and a StandInDmPlatformProvider, then checks that write permission follows the provider's access
 * table.
 */
package sos.extra.settings.dm

import android.provider.Settings
import dmplatform.StandInDmPlatformProvider
import io.torronix.dm.platform.PlatformClient2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings written through the DM platform: allowed only to a whitelisted package, sent as "namespace:key". */
@RunWith(RobolectricTestRunner::class)
class DmSettingsWriterTest {

    @Test
    fun secureWriterNeedsTheWhitelistAndWritesNamespacedKeys() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
            .create("io.torronix.dm.platform.api").get()
        // The factory receives whatever namespace string the module chooses for secure settings.
        val writer = DmSettingsModule.secureSettingsWriter(object : DmSettingsWriter.Factory {
            override fun create(namespace: String) = DmSettingsWriter(PlatformClient2(app), namespace)
        })

        // Before any access level is granted, the package may not write.
        assertFalse(writer.canWrite("location_mode"))
        // Granting level 1 at runtime is seen by the next canWrite, so the answer is not fixed
        // when the writer is built.
        platform.accessLevels[app.packageName] = 1
        assertTrue(writer.canWrite("location_mode"))
        writer.put("location_mode", "3")

        // The value should arrive in Settings.Secure under the bare key.
        assertEquals("3", Settings.Secure.getString(app.contentResolver, "location_mode"))
    }
}
