/*
 * Sends a broadcast carrying an auto-sync flag and, when a time is given, that time's local
 * calendar fields from year down to minute.
 */
package io.torronix.vendor.philips.rc.internal.command

import android.content.Context
import android.content.Intent
import io.torronix.vendor.philips.rc.internal.setDateTimeIntent
import java.util.Calendar

object SetDateTimeCommand : Command() {
    @JvmStatic
    fun sendDateTimeBroadcast(
        context: Context,
        autoSync: Boolean,
        timeMillis: Long?
    ) {
        Intent(setDateTimeIntent)
            .putExtra("autoSync", autoSync)
            .apply {
                // With a null time only autoSync is sent, so the receiver gets no date fields at
                // all.
                timeMillis?.let {
                    // Calendar.getInstance uses the default time zone, so the fields are local
                    // wall-clock values, and seconds are dropped.
                    val timeHelper = Calendar.getInstance()
                    timeHelper.timeInMillis = timeMillis

                    putExtra("year", timeHelper[Calendar.YEAR])
                        .putExtra("month", timeHelper[Calendar.MONTH] + 1) // Calendar months are 0-based
                        .putExtra("day", timeHelper[Calendar.DAY_OF_MONTH])
                        .putExtra("hour", timeHelper[Calendar.HOUR_OF_DAY])
                        .putExtra("minute", timeHelper[Calendar.MINUTE])
                }
            }
            .let(context::sendBroadcast)
    }
}
