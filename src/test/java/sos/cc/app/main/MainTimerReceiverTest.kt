/*
 * Starts the main process and delivers the alarm broadcast to a TimerReceiver twice, each time
 * with a pending result built the way Android builds one. The first delivery comes before
 * timerExecutor is read. The test then uses that executor as a TimerEventScheduler to schedule one
 * event a minute in the past and one an hour ahead, and fires again. Finally it waits up to five
 * seconds for the shadow AlarmManager's next alarm to fall at or after the later event.
 */
package sos.cc.app.main

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.threeten.bp.ZonedDateTime
import sos.cc.start.Host
import sos.cc.timer.TimerReceiver
import sos.control.timer.TimerEvent
import sos.control.timer.TimerEventScheduler

/** The timer alarm, injected by the main graph, runs the due timer events and arms the next. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.timer"]) // a class loader of its own: one process
class MainTimerReceiverTest {

	@Test
	fun alarmRunsDueEventsAndArmsTheNext() {
		Host.device(true)
		val context = Host.startProcess("")
		val receiver = TimerReceiver()
		fire(receiver, context)
		// Captured once, so the scheduled event and the check below use the same instant.
		val next = ZonedDateTime.now().plusHours(1)
		(receiver.timerExecutor as TimerEventScheduler).apply {
			// Already due, so the second delivery runs it.
			schedule(ZonedDateTime.now().minusMinutes(1), object : TimerEvent {})
			schedule(next, object : TimerEvent {})
		}
		val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
		fire(receiver, context)
		val deadline = System.currentTimeMillis() + 5000
		// A missing alarm counts as time 0, which is never at or after next, so the wait goes on.
		val armed = { (alarms.peekNextScheduledAlarm()?.triggerAtTime ?: 0L) >= next.toInstant().toEpochMilli() }
		while (!armed() && System.currentTimeMillis() < deadline) Thread.sleep(20)
		assertTrue(armed())
	}

	/** Delivers the alarm's broadcast as Android does, with a result the receiver may hold on to. */
	private fun fire(receiver: TimerReceiver, context: Context) {
		// Robolectric's create is called by reflection with result code 0, no data, no extras and
		// ordered set to false.
		val result = ReflectionHelpers.callStaticMethod<BroadcastReceiver.PendingResult>(ShadowBroadcastPendingResult::class.java, "create",
			ClassParameter.from(Int::class.javaPrimitiveType, 0), ClassParameter.from(String::class.java, null),
			ClassParameter.from(android.os.Bundle::class.java, null), ClassParameter.from(Boolean::class.javaPrimitiveType, false))
		// setPendingResult is hidden, so it is set by reflection; a goAsync call in onReceive then
		// gets this result.
		ReflectionHelpers.callInstanceMethod<Any>(receiver, "setPendingResult", ClassParameter.from(BroadcastReceiver.PendingResult::class.java, result))
		receiver.onReceive(context, Intent())
	}
}
