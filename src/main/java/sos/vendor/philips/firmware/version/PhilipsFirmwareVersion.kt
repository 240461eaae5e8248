package sos.vendor.philips.firmware.version

import android.util.Log
import sos.device.Device
import sos.device.info.firmware.PhilipsFirmware
import sos.extra.android.hidden.os.SystemPropertiesH

/** A Philips firmware version name [fullName] with its release number [major].[minor]. */
data class PhilipsFirmwareVersion(val fullName: String, val major: Int, val minor: Int, val isTest: Boolean, val isBeta: Boolean) : Comparable<PhilipsFirmwareVersion> {

  /**
   * These ranges keep major and minor below 128, so their 7-bit fields in compareTo never overlap.
   */
  init {
    require(fullName.startsWith("FB")) { "fullName must start with FB" }
    require(major in (0 until 100)) { "major must be in range [0,100)" }
    require(minor in (0 until 100)) { "minor must be in range [0,100)" }
  }

  /**
   * Packs major, minor and a non-test flag into one number, so a test build sorts just below the
   * release of the same major.minor, and isBeta is ignored. For example, 1.05 gives ((1 shl 7) +
   * 5) shl 7 + 1 = 17025.
   */
  override fun compareTo(other: PhilipsFirmwareVersion) = ((((major shl 7) + minor) shl 7) + (if (isTest) 0 else 1)) - ((((other.major shl 7) + other.minor) shl 7) + (if (other.isTest) 0 else 1))

  override fun toString() = fullName

  companion object {

    val UNKNOWN = PhilipsFirmwareVersion("FB00.00", 0, 0, false, false)

    /** The currently running firmware version or [UNKNOWN] if it cannot be read. */
    val CURRENT = try {
      // Evaluated once per process, and any read or parse failure falls back to UNKNOWN. The error
      // is logged only on Philips devices.
      PhilipsFirmware.normalizeFirmware(SystemPropertiesH.getProperty("ro.product.version"))
        .also { Log.i("PhilipsFirmwareVersion", it) }.parse()
    } catch (x: Throwable) { UNKNOWN.apply { if (Device.isPhilips) Log.e("PhilipsFirmwareVersion", x.toString()) } }
  }
}

/** "FB", a two-character major, ".", a two-digit minor and an optional test marker "T". */
private val VERSION_PATTERN = Regex("FB(\\d[\\dB])\\.(\\d\\d)(T)?.*")

/** @throws IllegalArgumentException if the given string is not a valid Philips version name. */
fun String.parse() = VERSION_PATTERN.matchEntire(this)?.groupValues
  ?.let { (_, major, minor, test) -> PhilipsFirmwareVersion(this, major.toIntOrNull() ?: 0, minor.toInt(), test.isNotEmpty(), major == "0B") }
  ?: throw IllegalArgumentException("Not a Philips version name: $this")

/**
 * Major is always 1, so 5 becomes "FB01.05". Values outside 0..99 fail the init checks.
 */
fun Int.toPhilipsFirmwareVersion() =
  PhilipsFirmwareVersion("FB" + String.format("%02d", 1) + "." + String.format("%02d", this), 1, this, false, false)
