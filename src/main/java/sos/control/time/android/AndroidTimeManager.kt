/*
 * Implements TimeManager with Android platform calls. checkCallingOrSelfPermission passes if
 * either the current binder caller or this app holds SET_TIME or SET_TIME_ZONE, and AlarmManager
 * applies the changes.
 */
package sos.control.time.android

import android.Manifest.permission.SET_TIME
import android.Manifest.permission.SET_TIME_ZONE
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import java.util.TimeZone
import sos.control.time.TimeManager
import sos.control.time.timeZoneFor

class AndroidTimeManager constructor(
    private val am: AlarmManager, private val context: Context
): TimeManager {

  override suspend fun canSetTime(): Boolean =
      context.checkCallingOrSelfPermission(SET_TIME) == PERMISSION_GRANTED

  override suspend fun setTime(time: Long) = am.setTime(time)

  override suspend fun canSetZone(): Boolean =
      context.checkCallingOrSelfPermission(SET_TIME_ZONE) == PERMISSION_GRANTED

  /**
   * The id is mapped through timeZoneFor and the resulting zone's id is passed to AlarmManager.
   * TimeZone.setDefault(null) then clears this process's cached default, so the next
   * TimeZone.getDefault() looks the zone up again.
   */
  override suspend fun setZone(zoneId: String) = zoneId
      .let(::timeZoneFor)
      .id
      .let(am::setTimeZone)
      .also { TimeZone.setDefault(null) }
}
