/*
 * Creates the low-importance "service" notification channel on Android O and later. It checks for
 * an existing channel with that id first, so repeated calls create nothing new.
 */
package sos.cc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import io.torronix.cc.R

object Notifications {
	
	fun createChannels(context: Context) {
		// Notification channels exist only from API 26, so older versions do nothing here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val manager = NotificationManagerCompat.from(context)
			if (manager.getNotificationChannel("service") == null) {
				val name = context.getString(R.string.notification_channel_service)
				val channel = NotificationChannel("service", name, NotificationManager.IMPORTANCE_LOW)
				manager.createNotificationChannel(channel)
			}
		}
	}
}
