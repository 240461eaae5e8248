package sos.identity.cc

import sos.demo.DemoMode
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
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
  override suspend fun getPlatform(): String = "android"

  // The demo device UID, when there is one, takes precedence over the real one.
  private val deviceUidLazy: SuspendingLazy<DeviceUid> = suspendingLazy {
    getDemoDeviceUidOrNull() ?: androidIdentityManager.awaitDeviceUid()
  }

  override suspend fun awaitDeviceUid(): DeviceUid {
    return deviceUidLazy()
  }

  private suspend fun getDemoDeviceUidOrNull(): DeviceUid? {
    // Throws ClassCastException for any other DemoMode. With no demo entities, or no demo UID,
    // this yields null, so the real UID is used.
    return (demoMode as SynchronizedDataStoreListDemoMode)
      .takeIf { it.demoEntities.isNotEmpty() }
      ?.awaitDemoDeviceUid()
      ?.value
      ?.let(::DeviceUid)
  }

  override suspend fun withDeviceUid() = androidIdentityManager.withDeviceUidFunction()
}
