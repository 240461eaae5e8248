/*
 * Checks that the platform NTP manager, built over a global-settings reader and writer, reports
 * itself enabled only after WRITE_SECURE_SETTINGS is granted. A server it sets must then appear in
 * the global ntp_server setting and be read back unchanged.
 */
package sos.control.time.ntp.android

import android.Manifest
import android.app.Application
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces

/** J20: the NTP server the platform sets lands in Android's global "ntp_server", writable only with WRITE_SECURE_SETTINGS. */
@RunWith(RobolectricTestRunner::class)
class AndroidNtpManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * CompositeSettings joins a reader and a writer over the same global namespace, so a value
     * written through the manager is read back from the same settings.
     */
    private val manager = AndroidNtpManager(CompositeSettings(
        AndroidSettingsReader(context.contentResolver, Namespaces.globalSettings),
        AndroidSettingsWriter(context, context.contentResolver, Namespaces.globalSettings),
    ))

    @Test
    fun setsTheGlobalNtpServerWhenSecureSettingsAreWritable() = runBlocking {
        // Nothing but the permission changes between these two checks, so isEnabled follows the
        // grant alone.
        assertFalse(manager.isEnabled())
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        assertTrue(manager.isEnabled())

        manager.setNtpServer("ntp.example.test")

        // Reading Settings.Global directly confirms the write reached the platform setting and not
        // only the manager.
        assertEquals("ntp.example.test", Settings.Global.getString(context.contentResolver, "ntp_server"))
        assertEquals("ntp.example.test", manager.getNtpServer())
    }
}
