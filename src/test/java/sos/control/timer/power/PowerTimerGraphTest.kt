package sos.control.timer.power

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.util.ReflectionHelpers
import org.threeten.bp.ZonedDateTime
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl

/** A power event the server's timer scheduled reaches the power timer through the main graph's timer manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class PowerTimerGraphTest {

	@Test
	fun dueOnEventTurnsTheScreenOn() = runBlocking {
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", RuntimeEnvironment.getApplication().baseContext)
		val device = MainProcessComponentImpl(application).deviceGraph
		val timers = device.timerManagerProvider.get()

		timers.schedule(ZonedDateTime.now().minusSeconds(1), PowerEvent.On(30))
		// What TimerReceiver runs when the alarm fires.
		timers.execute()

		assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
	}
}
