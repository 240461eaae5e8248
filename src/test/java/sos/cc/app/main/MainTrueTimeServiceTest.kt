/*
 * Starts the main process, then creates and starts TrueTimeService through Robolectric's service
 * controller, leaving the main looper paused. It checks the foreground notification id. It also
 * checks that the shadow AlarmManager's next alarm is an elapsed-realtime wakeup set after the
 * current elapsed time.
 */
package sos.cc.app.main

import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.TrueTimeService
import sos.cc.start.Host

/**
 * The time service, injected by the main graph, goes to the foreground and arms its next sync
 * (the looper stays paused: no NTP query leaves the test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.time"]) // a class loader of its own: one process
class MainTrueTimeServiceTest {

	@Test
	fun startArmsTheNextSync() {
		Host.device(true)
		val context = Host.startProcess("")
		// startCommand(0, 1) passes no flags and start id 1.
		val service = Robolectric.buildService(TrueTimeService::class.java).create().startCommand(0, 1).get()
		assertEquals(2, shadowOf(service).lastForegroundNotificationId)
		val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
		// Strictly later: a trigger at or before the current elapsed time fails.
		assertTrue(alarm.triggerAtTime > SystemClock.elapsedRealtime())
	}
}
