package sos.identity.android

import android.os.Build
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import sos.device.Emulator
import sos.device.info.DeviceInfoProvider
import sos.extra.requirements.Requirements
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid
import sos.identity.android.requirements.TelephonyId
import timber.log.Timber

/**
 * Generate fingerprint from phone serial number.
 *
 * The generated UID is in the format of `<BRAND>_<MODEL>_<SERIAL_NO>`, where <BRAND>, <MODEL>
 * and <SERIAL_NO> are reported by the [DeviceInfoProvider]. The resulting string is hashed
 * before it is used as the device UID.
 */
@Inject
internal class PhoneIdentityManager(
  private val telephonyId: TelephonyId,
  private val deviceInfoProvider: DeviceInfoProvider,
) : ChildIdentityManager {

  // region Public API

  override suspend fun isSupported(): Boolean = withContext(Dispatchers.Default) {
    // Below Android N (API 24) this manager is never supported.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return@withContext false
    }

    // Waits up to 5 seconds for the telephony requirement; the emulator check only decides the
    // result once it is satisfied.
    val hasTelephony = Requirements.isSatisfied(telephonyId, timeout = 5.seconds)
    return@withContext hasTelephony && !Emulator.isGenymotionOrEmulator
  }

  override suspend fun deviceUid(): DeviceUid = withContext(Dispatchers.Default) {
    // Repeats the support checks without waiting, throwing IllegalStateException instead of
    // returning false; the SDK level is not rechecked.
    check(!Emulator.isGenymotionOrEmulator) { "This is not a telephone." }
    check(telephonyId.isSatisfied()) { "This is not a telephone." }

    val uid = createFingerprintFromBrandModelSerial()

    return@withContext DeviceUid(uid)
  }

  // endregion Public API

  // region Private Helpers

  /**
   * Create a fingerprint using brand, model and serial from [deviceInfoProvider]. That is, the
   * generated UID is in the format of `<BRAND>_<MODEL>_<SERIAL_NO>`.
   */
  private suspend fun createFingerprintFromBrandModelSerial(): String {
    val brand = deviceInfoProvider.product.brand.await()
    val model = deviceInfoProvider.product.model.await()
    val serial = requireSerialNumber()
    // For brand "A", model "B", serial "123" this is "A_B_123" before hashing.
    val data = "${brand}_${model}_$serial".also { data ->
      Timber.d { "Device UID: $data" }
    }
    return data.md5()
  }

  /**
   * Get this device's serial number (if present).
   *
   * @return required serial number
   * @throws InvalidSerialNumberException if this device does not report a valid serial number.
   */
  private suspend fun requireSerialNumber(): String {
    // Empty or whitespace-only serials count as absent, so brand and model alone never form a UID.
    val serialNumber = deviceInfoProvider.serial
      .await()
      .takeIf(String::isNotBlank)
    return serialNumber ?: throw InvalidSerialNumberException(null)
  }

  // endregion Private Helpers
}
