/*
 * Turns automatic time and automatic time zone on or off through DevicePolicyManager for the admin
 * component, and reads their current state from AndroidAutoTimeManager. Writes go to the device
 * policy API and reads go to the Android manager. The class keeps no state of its own. Both
 * features share one device-owner check.
 */
package sos.control.time.auto.devicepolicy

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.Build
import androidx.annotation.RequiresApi

import sos.control.time.auto.AutoTimeManager
import sos.control.time.auto.android.AndroidAutoTimeManager

class DevicePolicyAutoTimeManager(
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private val androidTimeManager: AndroidAutoTimeManager,
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  private val devicePolicyManager: DevicePolicyManager,
  private val adminComponent: ComponentName,
) : AutoTimeManager {

  /**
   * Time and zone give the same answer because both use the same device-owner check.
   */
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun canSetAutoTimeEnabled(): Boolean =
    canSetAutoFeatureEnabled()

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun isAutoTimeEnabled(): Boolean =
    androidTimeManager.isAutoTimeEnabled()

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun setAutoTimeEnabled(enabled: Boolean) {
    // No capability check is made here, so the outcome depends only on the device policy call.
    setAutoFeatureEnabled(enabled)
  }

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun canSetAutoZoneEnabled(): Boolean =
    canSetAutoFeatureEnabled()

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun isAutoZoneEnabled(): Boolean =
    androidTimeManager.isAutoZoneEnabled()

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  override suspend fun setAutoZoneEnabled(enabled: Boolean) {
    // Uses the same admin component as the auto-time setter, so the same ownership rule applies.
    @Suppress("NewApi")
    devicePolicyManager.setAutoTimeZoneEnabled(adminComponent, enabled)
  }

  // Only the device owner may change the automatic time settings.
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private fun canSetAutoFeatureEnabled(): Boolean =
    devicePolicyManager.isDeviceOwnerApp(adminComponent.packageName)

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private fun setAutoFeatureEnabled(enabled: Boolean) {
    @Suppress("NewApi")
    devicePolicyManager.setAutoTimeEnabled(adminComponent, enabled)
  }

  interface Factory

}
