package sos.identity.android

import dev.zacsweers.metro.Inject
import sos.device.Device
import sos.identity.DeviceUid
import javax.inject.Provider as JavaxFunction0Provider

/**
 * Identity manager for Hisense WF25E devices.
 *
 * Delegates to [BrandModelEth0MacIdentityManager] when running on such a device.
 */
@Inject
class HisenseWf25eIdentityManager(
  private val managerSupplier: JavaxFunction0Provider<BrandModelEth0MacIdentityManager>,
) : ChildIdentityManager {

  // region Public API

  override suspend fun isSupported(): Boolean =
    Device.isGeephonWf25e && managerSupplier.get().isSupported()

  /**
   * Unlike isSupported(), this skips the device check and hands the call straight to the supplied
   * manager.
   */
  override suspend fun deviceUid(): DeviceUid = managerSupplier.get().deviceUid()

  // endregion
}
