package sos.control.power.restart.android.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppRestartBroadcasterTest {

	@Test
	fun restartIsBroadcastToRuntimeReceiversOnly() {
		val app = RuntimeEnvironment.getApplication()
		val received = mutableListOf<Intent>()
		app.registerReceiver(object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) { received += intent }
		}, IntentFilter("io.torronix.intent.action.RESTART_APP"))

		AppRestartBroadcaster(app).restartApplication(false)
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals(Intent.FLAG_RECEIVER_REGISTERED_ONLY, received.single().flags and Intent.FLAG_RECEIVER_REGISTERED_ONLY)
	}
}
