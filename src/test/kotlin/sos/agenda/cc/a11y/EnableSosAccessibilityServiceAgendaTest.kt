/*
 * Checks that when every setting can be written, the agenda enables the accessibility service
 * itself. shouldPerformInteractively returns false, and the recording writer holds the service
 * component as the enabled-services list and "1" for ACCESSIBILITY_ENABLED.
 */
package sos.agenda.cc.a11y

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.a11y.manager.SosAccessibilityManager
import sos.extra.settings.SettingsWriter

@RunWith(RobolectricTestRunner::class)
class EnableSosAccessibilityServiceAgendaTest {

	@Test
	fun writableSettingsEnableTheServiceWithoutTheUser() = runBlocking {
		val context: Context = RuntimeEnvironment.getApplication()
		val written = mutableMapOf<String, String>()
		val writer = object : SettingsWriter {
			override suspend fun put(key: String, value: String) { written[key] = value }
			override suspend fun canWrite(key: String) = true
			// Both canWrite overloads answer true, so whichever one the manager asks, writing is
			// allowed.
			override suspend fun canWrite(vararg keys: String) = true
		}
		val manager = SosAccessibilityManager(
			context, context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager, writer,
		)
		assertFalse(EnableSosAccessibilityServiceAgenda(manager).shouldPerformInteractively())
		// Nothing was enabled before, so the list holds our component alone, with no separator.
		assertEquals(manager.serviceComponent.flattenToString(), written[Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES])
		assertEquals("1", written[Settings.Secure.ACCESSIBILITY_ENABLED])
	}
}
