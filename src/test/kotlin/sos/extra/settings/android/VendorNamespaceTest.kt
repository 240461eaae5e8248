/*
 * Builds the menu settings through a vendor settings module factory with real Android reader and
 * writer factories. The test runs where the vendor settings provider is absent, so both reads and
 * writes have to fall back to the system table.
 */
package sos.extra.settings.android

import android.Manifest
import android.provider.Settings
import io.torronix.vendor.philips.settings.PhilipsSettingsModule_MenuSettingsFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.extra.settings.putInt

@RunWith(RobolectricTestRunner::class)
class VendorNamespaceTest {

    @Test
    fun vendorSettingsFallBackToTheSystemTableWithoutTheVendorProvider() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Granted so that writes to the fallback system table are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        val settings = PhilipsSettingsModule_MenuSettingsFactory.menuSettings(
            app,
            object : AndroidSettingsReader.Factory {
                override fun create(namespace: Namespace) = AndroidSettingsReader(app.contentResolver, namespace)
            },
            object : AndroidSettingsWriter.Factory {
                override fun create(namespace: Namespace) = AndroidSettingsWriter(app, app.contentResolver, namespace)
            },
        )

        settings.putInt("pd_admin_password_enable", 1)

        // With no vendor provider, the value lands in Settings.System under the same key.
        assertEquals("1", Settings.System.getString(app.contentResolver, "pd_admin_password_enable"))
        // The composed reader reads the value back from that same fallback table.
        assertEquals("1", settings.reader.getString("pd_admin_password_enable"))
    }
}
