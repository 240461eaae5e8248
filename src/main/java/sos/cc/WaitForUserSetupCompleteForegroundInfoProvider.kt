/*
 * Builds the foreground notice shown while waiting for user setup to finish. Channels are created
 * before the builder targets the "service" channel. The notice opens the launch activity, hides
 * its timestamp and alerts only once, and is returned wrapped in ForegroundInfo.
 */
package sos.cc

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import io.torronix.cc.R
import sos.extra.launchintent.FrontDoor
import sos.provisioning.waitforsetup.ForegroundInfo
import sos.provisioning.waitforsetup.ForegroundInfoProvider

@Keep
class WaitForUserSetupCompleteForegroundInfoProvider : ForegroundInfoProvider {

    override fun provideForegroundInfo(context: Context): ForegroundInfo {
        Notifications.createChannels(context)
        val frontDoorIntent = FrontDoor(context).launchIntent()
        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(context, 0, frontDoorIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, "service").apply {
            setContentTitle(context.getString(R.string.notif_title_waiting_for_user_setup))
            setContentText("")
            setContentIntent(pendingIntent)
            setSmallIcon(R.drawable.notif_sync_problem)
            setWhen(0L)
            setShowWhen(false)
            setOnlyAlertOnce(true)
        }
        return ForegroundInfo(notification.build())
    }
}
