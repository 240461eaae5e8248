/*
 * Rewrites the service notification from a status and reposts it under id 1, replacing the
 * previous one.
 */
package sos.cc

import android.net.Uri
import sos.cc.ui.status.ServiceStatus

class NotificationStatusUpdater(private val service: SosService) {
	suspend fun update(status: ServiceStatus) {
		val notificationBuilder = service.notificationBuilder
		notificationBuilder.setContentTitle(service.getString(status.labelId))
		// An empty url gives no content text; otherwise the url's host is shown.
		notificationBuilder.setContentText(status.url.takeIf { it != Uri.EMPTY }?.host)
		if (status is ServiceStatus.VerificationPending) notificationBuilder.setSubText("#${status.code}")
		else notificationBuilder.setSubText(null)
		val notification = notificationBuilder.build()
		service.notificationManager.notify(1, notification)
	}
}
