/*
 * Chooses the orientation lock for the running device from flags on Device. Philips OPS devices
 * may get the philipsOps lock, subject to a firmware check when a minimum-firmware flag is set.
 * Every other device, and any OPS device whose firmware is too old, falls through to a precedence
 * list of vendor checks that ends with the plain android lock.
 */
package sos.cc.injection

import dagger.internal.Factory
import javax.inject.Provider
import sos.control.screen.orientation.OrientationLock
import sos.device.Device
import sos.vendor.philips.firmware.version.PhilipsFirmwareVersion
import sos.vendor.philips.firmware.version.toPhilipsFirmwareVersion

class OrientationModule_Companion_ActualOrientationLockFactory(
        @JvmField val fallback: dagger.internal.Provider<OrientationLock>,
        @JvmField val android: Provider<OrientationLock>,
        @JvmField val mbx: Provider<OrientationLock>,
        @JvmField val tpv: Provider<OrientationLock>,
        @JvmField val philipsOps: Provider<OrientationLock>,
        @JvmField val xbh: Provider<OrientationLock>,
        @JvmField val eloBackpack: Provider<OrientationLock>,
        @JvmField val philipsRc: Provider<OrientationLock>
) : Factory<OrientationLock> {
  override fun get(): OrientationLock {
    // Only hasPhilipsOps alone returns philipsOps without a version check.
    if (Device.hasPhilipsOps || Device.isPhilipsOpsSinceFirmware7 || Device.isPhilipsOpsSinceFirmware10) {
      if (Device.isPhilipsOpsSinceFirmware7) {
        val current = PhilipsFirmwareVersion.CURRENT
        // Versions are packed as ((major shl 7) + minor) shl 7, plus 1 for a non-beta build. A
        // beta therefore ranks one below the release with the same major and minor. The ordering
        // holds while minor stays below 128.
        val version = 7.toPhilipsFirmwareVersion()
        // The current firmware is at least the required version.
        if ((((current.major shl 7) + current.minor) shl 7) + (if (!current.isBeta) 1 else 0) -
            ((((version.major shl 7) + version.minor) shl 7) + (if (!version.isBeta) 1 else 0)) >= 0) {
          return philipsOps.get()
        }
      } else {
        // Reached only when isPhilipsOpsSinceFirmware7 is false, so the remaining flags are
        // hasPhilipsOps and isPhilipsOpsSinceFirmware10.
        if (!Device.isPhilipsOpsSinceFirmware10) {
          return philipsOps.get()
        }
        val current = PhilipsFirmwareVersion.CURRENT
        val version = 10.toPhilipsFirmwareVersion()
        // The current firmware is at least the required version.
        if ((((current.major shl 7) + current.minor) shl 7) + (if (!current.isBeta) 1 else 0) -
            ((((version.major shl 7) + version.minor) shl 7) + (if (!version.isBeta) 1 else 0)) >= 0) {
          return philipsOps.get()
        }
      }
    }
    // Reached when no Philips OPS flag is set, or when the firmware was older than required. The
    // first matching flag wins, so a device that is both XBH and TPV gets xbh.
    val provider: Provider<OrientationLock> = when {
      Device.isPhilipsRc -> philipsRc
      Device.isXbh -> xbh
      Device.isTpv || Device.isTpvCompatible -> tpv
      Device.isMbx -> mbx
      Device.isEloBackpack -> eloBackpack
      Device.needsFallbackOrientationLock -> fallback
      else -> android
    }
    return provider.get()
  }
}
