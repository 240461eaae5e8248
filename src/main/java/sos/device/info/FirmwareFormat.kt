package sos.device.info

import kotlin.text.Regex

/**
 * Common firmware version reformatting
 */
abstract class FirmwareFormat {

  companion object {

    private val unsafeCharsRegex = Regex("[^a-zA-Z0-9.-]+")

    /**
     * Returns the reported firmware version with every run of
     * non-safe symbols transformed to "_".
     */
    suspend fun safeFirmware(info: DeviceInfoProvider): String {
      val version = info.firmwareVersion.await()

      // Each run of characters other than letters, digits, dot and hyphen becomes one underscore,
      // e.g. "1.2 (b)" gives "1.2_b_".
      return unsafeCharsRegex.replace(version, "_")
    }
  }
}
