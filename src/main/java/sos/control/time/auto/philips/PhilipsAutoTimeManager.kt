/*
 * Controls automatic time on the display through the Philips remote-control library, and reads
 * auto time and auto zone state from AndroidAutoTimeManager. Capability checks and writes run on
 * the IO dispatcher. A write sends a date-time broadcast, then stays suspended until the Android
 * manager's autoTimeEnabled flow shows the requested value. Automatic time zone cannot be changed
 * here: canSetAutoZoneEnabled always returns false and setAutoZoneEnabled always throws.
 */
package sos.control.time.auto.philips

import android.os.Build
import androidx.annotation.RequiresApi

import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.command.SetDateTimeCommand

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import sos.control.time.auto.AutoTimeManager
import sos.control.time.auto.android.AndroidAutoTimeManager

class PhilipsAutoTimeManager(
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  val androidTimeManager: AndroidAutoTimeManager,
  private val remoteControl: PhilipsRemoteControl,
) : AutoTimeManager {

  /**
   * Keeps remote-control work off the main thread, which assertNotMainThread below requires.
   */
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun canSetAutoTimeEnabled(): Boolean = withContext(dispatcher) {
    remoteControl.isSupported(Feature.SET_DATE_TIME)
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun isAutoTimeEnabled(): Boolean =
    androidTimeManager.isAutoTimeEnabled()

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun setAutoTimeEnabled(enabled: Boolean) {
    // withContext returns only after its child coroutines finish, so the launched wait below holds
    // this call until the system state matches.
    withContext(dispatcher) {
      // Turns a missing SET_DATE_TIME feature into a SecurityException before anything is sent.
      if (!canSetAutoTimeEnabled()) {
        throw SecurityException()
      }
      // Keeps this call running until the system reports the requested state.
      launch {
        androidTimeManager.autoTimeEnabled.first { it == enabled }
      }
      // Gives the launched collector a chance to start before the broadcast is sent, so a fast
      // state change is less likely to be missed.
      yield()
      if (enabled) {
        assertNotMainThread()
        remoteControl.requireFeature(Feature.SET_DATE_TIME)
        SetDateTimeCommand.sendDateTimeBroadcast(remoteControl.context, true, null)
      } else {
        // Disabling sends the current wall-clock time with the false flag, while enabling sends
        // null in its place.
        val timeMillis = System.currentTimeMillis()
        assertNotMainThread()
        remoteControl.requireFeature(Feature.SET_DATE_TIME)
        SetDateTimeCommand.sendDateTimeBroadcast(remoteControl.context, false, timeMillis)
      }
    }
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun canSetAutoZoneEnabled(): Boolean = false

  override suspend fun isAutoZoneEnabled(): Boolean =
    androidTimeManager.isAutoZoneEnabled()

  @Throws(UnsupportedOperationException::class)
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun setAutoZoneEnabled(enabled: Boolean) {
    throw UnsupportedOperationException()
  }

}
