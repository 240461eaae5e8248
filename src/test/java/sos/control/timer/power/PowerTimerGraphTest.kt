/*
 * Exercises the main graph's power timer from two sides. A native timer sync sent through the
 * graph's reply is checked in the timer's store. An on-event scheduled in the past and run by the
 * timer manager is checked through the latest wake lock.
 */
package sos.control.timer.power

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import org.threeten.bp.ZonedDateTime
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.app.main.reply
import sos.cc.start.Host

/** J16, J67: the server's native timer reaches the main graph's power timer, and its due events reach the timer through the graph's timer manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class PowerTimerGraphTest {

	private fun main(): MainProcessComponentImpl {
		val application = Host.application()
		return MainProcessComponentImpl(application)
	}

	@Test
	fun syncTimerSettingsSetsTheGraphsNativeTimer() = runBlocking {
		val main = main()
		val reply = main.reply("Device.Timer.SyncTimerSettings") {
			put("level", "NATIVE"); put("timerType", "TIMER2"); put("timeOn", "08:00"); put("timeOff", "20:00")
			putJsonArray("weekdays") { add("mon") }; put("volume", 30)
		}
		assertEquals("Device.Timer.SyncTimerSettingsSucceed", reply)
		// After one sync the store holds a single entry, keyed 2 for TIMER2.
		assertEquals(setOf(2), (main.deviceGraph.powerTimerProvider.get() as PowerTimerImpl).store.data.first().keys)
	}

	@Test
	fun dueOnEventTurnsTheScreenOn() = runBlocking {
		val device = main().deviceGraph
		val timers = device.timerManagerProvider.get()

		// Scheduled one second in the past so execute finds it already due.
		timers.schedule(ZonedDateTime.now().minusSeconds(1), PowerEvent.On(30))
		// What TimerReceiver runs when the alarm fires.
		timers.execute()

		// The screen-on event shows as a held wake lock; getLatestWakeLock is null if none was
		// created, which the !! turns into a failure.
		assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
	}
}
