/*
 * Runs the clock-synchronization service in the foreground. On init it creates notification
 * channels and posts a timestamp-free progress notice on the "service" channel that opens the
 * launch activity. It then fetches the NTP server value and reposts the same notice with that
 * text.
 */
package sos.cc

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import io.torronix.cc.R
import kotlinx.coroutines.launch
import sos.control.time.truetime.AbstractTrueTimeService
import sos.extra.launchintent.FrontDoor

class TrueTimeService : AbstractTrueTimeService() {

	override fun initTrueTime() {
		Notifications.createChannels(this)
		val frontDoorIntent = FrontDoor(this).launchIntent()
		val pendingIntent = PendingIntent.getActivity(this, 0, frontDoorIntent, PendingIntent.FLAG_IMMUTABLE)
		val progressBuilder = NotificationCompat.Builder(this, "service").apply {
			setContentTitle(getString(R.string.notif_title_synchronizing_clock))
			setContentText("")
			setContentIntent(pendingIntent)
			setSmallIcon(android.R.drawable.stat_notify_sync)
			setWhen(0L)
			setShowWhen(false)
			// Only the first post alerts, so the text update from the coroutine below stays
			// silent.
			setOnlyAlertOnce(true)
		}
		startForeground(2, progressBuilder.build())
		// Refresh the notification text once the server host is known.
		lifecycleScope.launch {
			val warnings = ntpManager.getNtpServer()
			progressBuilder.setContentText(warnings)
			// The same builder and id 2 make this call replace the earlier notice rather than add
			// one.
			startForeground(2, progressBuilder.build())
		}
	}

	companion object
}
