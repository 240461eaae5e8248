/*
 * Checks that, once the DM platform grants the app access, remote desktop's dispatcher sends input
 * through the platform. The test registers the platform provider with access level 1 for the app
 * and attaches an unstarted application to the host context. It then takes the dispatcher out of
 * the remote desktop manager and reads the events the platform records.
 */
package sos.control.input.dm

import android.app.Application
import android.content.ContextWrapper
import android.view.KeyEvent
import android.view.MotionEvent
import dmplatform.StandInDmPlatformProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host
import sos.control.input.GlobalAction
import sos.control.input.InputEventDispatcher
import sos.control.input.Point
import sos.control.input.Tap

/** J31 over the DM platform: where the platform lets the app in, remote desktop's input is injected through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class DmRemoteDesktopInputTest {

	@Test
	fun homeAndTapAreInjectedThroughThePlatform() = runBlocking {
		Host.device(true)
		val host = RuntimeEnvironment.getApplication()
		val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
			.create("io.torronix.dm.platform.api").get()
		// Access level 1 for the app's package lets the app in.
		platform.accessLevels[host.packageName] = 1
		val application = SosApplication2()
		// Attached through mBase to the host's base context; the application's own start-up never
		// runs.
		ReflectionHelpers.setField(ContextWrapper::class.java, application, "mBase", host.baseContext)
		val manager = MainProcessComponentImpl(application).deviceGraph.remoteDesktopManagerProvider.get()
		// The dispatcher the manager holds, read from its private field.
		val dispatcher = ReflectionHelpers.getField<InputEventDispatcher>(manager, "inputEventDispatcher")

		dispatcher.dispatch(GlobalAction.HOME)
		dispatcher.dispatch(Tap(Point(120, 45)))

		val keys = platform.injected.filterIsInstance<KeyEvent>()
		// Home is injected as a key down followed by a key up.
		assertEquals(listOf(KeyEvent.KEYCODE_HOME to KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME to KeyEvent.ACTION_UP), keys.map { it.keyCode to it.action })
		val touches = platform.injected.filterIsInstance<MotionEvent>()
		// The tap is a touch down followed by a touch up at the same point.
		assertEquals(listOf(Triple(MotionEvent.ACTION_DOWN, 120f, 45f), Triple(MotionEvent.ACTION_UP, 120f, 45f)), touches.map { Triple(it.action, it.x, it.y) })
	}
}
