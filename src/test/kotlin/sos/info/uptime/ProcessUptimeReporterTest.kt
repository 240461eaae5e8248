package sos.info.uptime

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.cc.sdk.process.ProcessCompat

@RunWith(RobolectricTestRunner::class)
class ProcessUptimeReporterTest {

	@Test
	fun eachProcessAddsItsStartTimeToTheOrderedReply() {
		val app = RuntimeEnvironment.getApplication()
		app.registerReceiver(ProcessUptimeReporter.uptimeReceiver, ProcessUptimeReporter.uptimeFilter)
		var reply: Bundle? = null
		val collector = object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) { reply = getResultExtras(false) }
		}

		app.sendOrderedBroadcast(Intent("io.torronix.intent.action.GET_PROCESS_UPTIMES"), null, collector, null, Activity.RESULT_OK, null, null)
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals(ProcessStartTimes.startTime, reply!!.getLong(ProcessCompat.currentProcessName()))
	}
}
