/*
 * Checks, through Robolectric's AlarmManager shadow, that the timer scheduler keeps a single exact
 * alarm aimed at TimerReceiver, moving it on reschedule and removing it on cancel.
 */
package sos.cc.timer

import android.app.AlarmManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J67: the timer executor is woken by one exact alarm aimed at TimerReceiver. */
@RunWith(RobolectricTestRunner::class)
class AlarmTimerExecutionSchedulerTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val alarms = context.getSystemService(AlarmManager::class.java)
    private val scheduler = AlarmTimerExecutionScheduler(alarms, context)

    @Test
    fun rescheduleKeepsOneAlarmForTheReceiverAndCancelRemovesIt() {
        scheduler.schedule(1_000_000L)
        // The second call replaces the first rather than adding an alarm; single() below fails if
        // both remain.
        scheduler.schedule(2_000_000L)

        val alarm = shadowOf(alarms).scheduledAlarms.single()
        assertEquals(2_000_000L, alarm.triggerAtTime)
        assertEquals(TimerReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        scheduler.cancel()
        // After cancel there is no next alarm at all.
        assertNull(shadowOf(alarms).nextScheduledAlarm)
    }
}
