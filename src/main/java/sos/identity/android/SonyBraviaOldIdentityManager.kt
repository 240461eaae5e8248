/*
 * Derives a device UID on Sony Bravia sets by joining brand, model and serial number with
 * underscores and passing that string through hashSha512. The serial comes from DeviceInfoProvider
 * and must not be blank.
 */
package sos.identity.android

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.device.Device
import sos.device.info.DeviceInfoProvider
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid

class SonyBraviaOldIdentityManager @Inject constructor(
    private val deviceInfoProvider: Provider<DeviceInfoProvider>,
    private val brandModelProvider: Provider<CompatibleBrandModel>
) : ChildIdentityManager {

  override suspend fun isSupported(): Boolean = Device.isSonyBravia

  override suspend fun deviceUid() = DeviceUid(createFingerprintFromBrandModelSerial())

  private suspend fun createFingerprintFromBrandModelSerial(): String {
    val brandModel = brandModelProvider.get()
    // With brand A, model B and serial C, the string before hashing is A_B_C.
    val uid = "${brandModel.brand().value}_" +
        "${brandModel.model().value}_" +
        requireSerialNumber()
    logger.d { "Device UID: $uid" }
    return uid.hashSha512()
  }

  /**
   * A blank serial becomes null, so the lazy message block runs and throws
   * InvalidSerialNumberException.
   */
  private suspend fun requireSerialNumber(): String = requireNotNull(
      deviceInfoProvider.get().serial.await().takeIf {
        it.isNotBlank()
      }
  ) {
    throw InvalidSerialNumberException(null)
  }
}
