/*
 * Builds the notification for the wait-for-user-setup foreground work and wraps it in
 * ForegroundInfo; tapping it opens the launch intent that FrontDoor supplies.
 */
package sos.cc;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat$Builder;

import io.torronix.cc.R;

import sos.extra.launchintent.FrontDoor;
import sos.provisioning.waitforsetup.ForegroundInfo;
import sos.provisioning.waitforsetup.ForegroundInfoProvider;

@Keep
public final class WaitForUserSetupCompleteForegroundInfoProvider implements ForegroundInfoProvider {
    @Override
    public final ForegroundInfo provideForegroundInfo(Context context) {
        context.getClass();
        // The channel is ensured first because the builder below targets the "service" channel id
        // that Notifications creates.
        Notifications.ensureServiceChannel(context);
        Intent intent = new FrontDoor(context).requireLaunchIntent();
        // FLAG_IMMUTABLE meets the mutability declaration Android 12 and later require on every
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat$Builder notificationBuilder = new NotificationCompat$Builder(context, "service");
        notificationBuilder.e = NotificationCompat$Builder.b(context.getString(R.string.notif_title_waiting_for_user_setup));
        notificationBuilder.f = NotificationCompat$Builder.b("");
        notificationBuilder.g = contentIntent;
        notificationBuilder.q.icon = R.drawable.notif_sync_problem;
        notificationBuilder.q.when = 0;
        notificationBuilder.j = false;
        notificationBuilder.c(8);
        Notification notification = notificationBuilder.a();
        // Fails fast with NullPointerException if the builder returns null.
        notification.getClass();
        return new ForegroundInfo(notification);
    }
}
