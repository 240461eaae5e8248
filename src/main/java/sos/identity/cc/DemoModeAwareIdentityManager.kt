package sos.identity.cc

import sos.demo.DemoMode
import sos.extra.lazy.suspend.SuspendingLazy
import sos.extra.lazy.suspend.suspendingLazy
import sos.identity.DeviceUid
import sos.identity.IdentityManager
import sos.identity.android.AndroidIdentityManager

class DemoModeAwareIdentityManager(
  private val androidIdentityManager: AndroidIdentityManager,
  private val demoMode: DemoMode,
) : IdentityManager {

  /**
   * Fixed value; demo mode does not change the reported platform.
   */
  override suspend fun getApplicationType(): String = "android"

  // The demo device UID, when there is one, takes precedence over the real one.
  private val deviceUidLazy: SuspendingLazy<DeviceUid> = suspendingLazy {
    getDemoDeviceUidOrNull() ?: androidIdentityManager.getDeviceUid()
  }

  override suspend fun getDeviceUid(): DeviceUid {
    return deviceUidLazy.await()
  }

  private suspend fun getDemoDeviceUidOrNull(): DeviceUid? {
    // With no demo UID this yields null, so the real UID is used.
    return demoMode
      .getDeviceUidOrNull()
      ?.uid
      ?.let(::DeviceUid)
  }

  override suspend fun getAutoVerification() = androidIdentityManager.getAutoVerification()
}
