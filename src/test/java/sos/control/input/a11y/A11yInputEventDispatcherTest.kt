/*
 * Checks the accessibility-service input dispatcher. The helper registers the app's .a11y
 * provider, creates and connects the accessibility service and lets the test adjust it. It then
 * builds the manager over the service and sends each event through A11yInputEventDispatcher.
 * Afterwards it cancels the scope, destroys the service and returns it, and the tests read the
 * shadow's record of global actions and dispatched gestures.
 */
package sos.control.input.a11y

import android.accessibilityservice.AccessibilityService
import android.content.pm.ProviderInfo
import android.graphics.RectF
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import sos.control.input.InputEvent
import sos.control.input.MotionEvent
import sos.control.input.Point
import sos.control.input.Tap
import sos.extra.settings.SettingsWriter

/** A global action, a tap or a drag goes through the .a11y provider to the connected accessibility service. */
@RunWith(RobolectricTestRunner::class)
class A11yInputEventDispatcherTest {

	/** Connects the app's accessibility service, dispatches [events] through it, then disconnects it. */
	private fun dispatch(vararg events: InputEvent, before: (SosAccessibilityService) -> Unit = {}): SosAccessibilityService = runBlocking {
		val app = RuntimeEnvironment.getApplication()
		// Registered under "<package>.a11y", the authority the manager reaches the service
		// through.
		Robolectric.buildContentProvider(SosAccessibilityProvider::class.java)
			.create(ProviderInfo().apply { authority = "${app.packageName}.a11y" })
		val controller = Robolectric.buildService(SosAccessibilityService::class.java).create()
		val service = controller.get()
		// create() only runs onCreate, so the protected onServiceConnected is called by reflection
		// to connect the service.
		AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
		// Runs before any event, so a test can allow gestures first.
		before(service)
		val writer = object : SettingsWriter {
			// The writer never writes and allows no key, so no setting can change during dispatch.
			override suspend fun put(key: String, value: String) = Unit
			override suspend fun canWrite(key: String) = false
		}
		val manager = SosAccessibilityManager(app, app.getSystemService(AccessibilityManager::class.java)!!, writer)

		// Its own job, cancelled once dispatch is done so no work from the dispatcher outlives the
		// call.
		val scope = CoroutineScope(Job())
		val dispatcher = A11yInputEventDispatcher(manager, scope)
		for (event in events) {
			// Each event must be accepted before it is sent.
			assertTrue(dispatcher.canDispatch(event))
			dispatcher.dispatch(event)
		}
		scope.cancel()
		controller.destroy() // the service is gone for the other tests
		service
	}

	@Test
	fun homeIsPerformedByTheService() {
		val service = dispatch(GlobalAction.HOME)

		assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)
	}

	@Test
	fun tapIsAGestureAtItsPoint() {
		val service = dispatch(Tap(Point(120, 45))) { shadowOf(it).setCanDispatchGestures(true) }

		val gesture = shadowOf(service).gesturesDispatched.single().description()
		val bounds = RectF().also { gesture.getStroke(0).path.computeBounds(it, true) }
		// One stroke whose path bounds collapse to the point: left and right are 120, top and
		// bottom 45.
		assertEquals(1 to RectF(120f, 45f, 120f, 45f), gesture.strokeCount to bounds)
	}

	@Test
	fun dragHoldsOneStrokeUntilUp() {
		val drag = listOf(MotionEvent.Action.DOWN to Point(10, 10), MotionEvent.Action.MOVE to Point(50, 10), MotionEvent.Action.UP to Point(50, 80))
		// Down at (10,10), a move to (50,10) and up at (50,80): three events, each sent as its own
		// gesture.
		val service = dispatch(*drag.map { (action, point) -> MotionEvent(action, point) }.toTypedArray()) { shadowOf(it).setCanDispatchGestures(true) }

		val strokes = shadowOf(service).gesturesDispatched.map { it.description().getStroke(0) }
		// The first two parts continue, and the last, from the up, ends the stroke.
		assertEquals(listOf(true, true, false), strokes.map { it.willContinue() })
		// Each part goes on from where the one before ended.
		assertEquals(listOf(-1, strokes[0].id, strokes[1].id), strokes.map { it.continuedStrokeId })
		// The last part runs from the move point (50,10) to the up point (50,80).
		assertEquals(RectF(50f, 10f, 50f, 80f), RectF().also { strokes[2].path.computeBounds(it, true) })
	}
}
