package sos.control.firmware.reset.devicepolicy

import android.app.admin.DeviceAdminInfo
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.firmware.reset.FactoryReset

/**
 * Factory reset through the device policy manager.
 */
class DevicePolicyFactoryReset(
  private val dpm: DevicePolicyManager,
  private val adminComponent: ComponentName?,
) : FactoryReset {

  interface Factory {
  }

  private val ioDispatcher = Dispatchers.IO

  /**
   * Whether app can wipe device data.
   *
   * @see DevicePolicyManager.hasGrantedPolicy
   */
  override suspend fun canWipeData(): Boolean = withContext(ioDispatcher) {
    try {
      // Callers get false instead of an exception when the policy check throws a
      // SecurityException, treating it as no permission to wipe.
      dpm.hasGrantedPolicy(adminComponent ?: return@withContext false, DeviceAdminInfo.USES_POLICY_WIPE_DATA)
    } catch (e: SecurityException) {
      false
    }
  }

  /**
   * Perform a factory reset.
   *
   * @see DevicePolicyManager.wipeData
   */
  override suspend fun wipeData(): Unit = withContext(ioDispatcher) {
    // Flags 0 requests a plain wipe without extra options.
    dpm.wipeData(0)
  }

}
