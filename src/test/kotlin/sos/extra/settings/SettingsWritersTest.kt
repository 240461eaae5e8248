/*
 * Tests the permission checks of AndroidSettingsWriter and the switching writer from
 * SettingsWriterFactory.createFromProviders, which hands a put to the first writer allowed to
 * write. CompositeSettings pairs a reader with that writer, so a typed put can be read back.
 */
package sos.extra.settings

import android.Manifest
import android.app.Application
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.extra.settings.android.AndroidSettingsReader
import sos.extra.settings.android.AndroidSettingsWriter
import sos.extra.settings.android.Namespaces

@RunWith(RobolectricTestRunner::class)
class SettingsWritersTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun writer(namespace: sos.extra.settings.android.Namespace) =
        AndroidSettingsWriter(app, app.contentResolver, namespace)

    /**
     * Always refuses and fails if put reaches it, so a passing test shows it was skipped.
     */
    private object Refusing : SettingsWriter {
        override suspend fun put(key: String, value: String) = error("must not be called")
        override suspend fun canWrite(key: String) = false
        override suspend fun canWriteAny() = false
    }

    @Test
    fun systemSettingOutsideThePublicSetNeedsWriteSecureSettings() = runBlocking {
        val system = writer(Namespaces.SYSTEM)
        // A key outside the public set of system settings can't be written without the permission.
        assertFalse(system.canWrite("screen_off_timeout_private"))

        // Granting WRITE_SECURE_SETTINGS through the shadow application changes the answer for the
        // same key.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        assertTrue(system.canWrite("screen_off_timeout_private"))
    }

    @Test
    fun putGoesToTheFirstWriterThatMayWriteAndReadsBack() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        // The refusing writer comes first, so the put has to reach the global-namespace writer
        // behind it.
        val switching = SettingsWriterFactory.createFromProviders(
            Provider<SettingsWriter> { Refusing },
            Provider<SettingsWriter> { writer(Namespaces.GLOBAL) },
        )
        val settings = CompositeSettings(AndroidSettingsReader(app.contentResolver, Namespaces.GLOBAL), switching)

        settings.putInt("stay_on_while_plugged_in", 7)

        // Reading the int back through the global reader shows it was stored as a real setting.
        assertEquals(7, settings.getInt("stay_on_while_plugged_in", 0))
    }

    @Test(expected = SecurityException::class)
    fun putFailsWhenNoWriterMayWrite(): Unit = runBlocking {
        // With only a refusing writer, put throws SecurityException.
        SettingsWriterFactory.createFromProviders(Provider<SettingsWriter> { Refusing }).put("k", "v")
    }
}
