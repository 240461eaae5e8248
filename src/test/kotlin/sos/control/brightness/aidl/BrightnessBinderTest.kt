package sos.control.brightness.aidl

import android.Manifest
import android.app.Application
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory
import sos.control.brightness.BrightnessManager
import sos.control.brightness.android.AndroidBrightnessManager2
import sos.extra.settings.CompositeSettings
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces
import sos.testing.mainLifecycleScope

/** Another app sets and reads the display brightness through the brightness binder. */
@RunWith(RobolectricTestRunner::class)
class BrightnessBinderTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun fractionAndAutomaticCrossTheBinder() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        val system = CompositeSettings(
            AndroidSettingsReader(app.contentResolver, Namespaces.SYSTEM),
            AndroidSettingsWriter(app, app.contentResolver, Namespaces.SYSTEM),
        )
        val android = Provider<BrightnessManager> { AndroidBrightnessManager2(system) }
        val vendor = Provider<BrightnessManager> { error("no vendor display here") }
        val managers = BrightnessModule_ProvideBrightnessManagerFactory(
            android, vendor, vendor, vendor, vendor, vendor, vendor, vendor, vendor, vendor, { error("no vendor display here") })
        val binder = BrightnessManagerServiceDelegate(mainLifecycleScope(), managers).binder

        binder.setBrightness(0.5f)
        assertEquals(0.5f, binder.getBrightness(), 0.01f)

        // A negative value selects automatic brightness and reads back as -1.
        binder.setBrightness(-1f)
        assertEquals(-1f, binder.getBrightness(), 0f)
    }
}
