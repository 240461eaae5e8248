package sos.control.input.a11y

import android.accessibilityservice.AccessibilityService
import android.content.pm.ProviderInfo
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.a11y.manager.SosAccessibilityManager
import sos.a11y.provider.SosAccessibilityProvider
import sos.a11y.service.SosAccessibilityService
import sos.control.input.GlobalAction
import sos.extra.settings.SettingsWriter

/** A global action goes through the .a11y provider to the connected accessibility service. */
@RunWith(RobolectricTestRunner::class)
class A11yInputEventDispatcherTest {

	@Test
	fun homeIsPerformedByTheService() = runBlocking {
		val app = RuntimeEnvironment.getApplication()
		Robolectric.buildContentProvider(SosAccessibilityProvider::class.java)
			.create(ProviderInfo().apply { authority = "${app.packageName}.a11y" })
		val controller = Robolectric.buildService(SosAccessibilityService::class.java).create()
		val service = controller.get()
		AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
		val writer = object : SettingsWriter {
			override suspend fun put(key: String, value: String) = Unit
			override suspend fun canWrite(key: String) = false
		}
		val manager = SosAccessibilityManager(app, app.getSystemService(AccessibilityManager::class.java)!!, writer)

		val scope = CoroutineScope(Job())
		A11yInputEventDispatcher(manager, scope).dispatch(GlobalAction.HOME)
		scope.cancel()
		controller.destroy() // the service is gone for the other tests

		assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)
	}
}
