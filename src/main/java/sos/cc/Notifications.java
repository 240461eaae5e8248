/*
 * Creates the low-importance notification channel with id "service", named from a string resource,
 * on Android 8.0 and later.
 */
package sos.cc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import io.torronix.cc.R;

public abstract class Notifications {
    public static void ensureServiceChannel(Context context) {
        context.getClass();
        // NotificationChannel exists only from API 26, so older versions skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
            if (notificationManager.d() == null) {
                String name = context.getString(R.string.notification_channel_service);
                // Fails fast with NullPointerException if the resource lookup yields null.
                name.getClass();
                notificationManager.b(new NotificationChannel("service", name, NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
