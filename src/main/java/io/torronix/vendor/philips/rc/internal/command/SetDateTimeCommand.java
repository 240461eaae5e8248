/*
 * Broadcasts a date-and-time change built from a copy of the shared set-date-time intent, so
 * extras never land on the static template. With a null epochMillis only the autoSync flag is
 * sent. Otherwise the instant is split into fields in the device's default time zone.
 */
package io.torronix.vendor.philips.rc.internal.command;

import android.content.Context;
import android.content.Intent;

import io.torronix.vendor.philips.rc.internal._IntentsKt;

import java.util.Calendar;

public abstract class SetDateTimeCommand extends Command {
    public static void sendDateTimeBroadcast(Context context, boolean autoSync, Long epochMillis) {
        Intent cls = new Intent(_IntentsKt.setDateTimeIntent).putExtra("autoSync", autoSync);

        if (epochMillis != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(epochMillis);
            cls.putExtra("year", calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so January comes out as 0 and is sent as 1.
            cls.putExtra("month", calendar.get(Calendar.MONTH) + 1);
            cls.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
            cls.putExtra("hour", calendar.get(Calendar.HOUR_OF_DAY));
            cls.putExtra("minute", calendar.get(Calendar.MINUTE));
        }

        context.sendBroadcast(cls);
    }
}
