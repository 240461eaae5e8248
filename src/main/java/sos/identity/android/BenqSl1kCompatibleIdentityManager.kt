/*
 * Builds a DeviceUid for BenQ SL-model devices from the compatible serial number and build
 * properties, passed through hashSha512. Device.isBenqSlModel decides support.
 */
package sos.identity.android

import android.os.Build
import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.device.Device
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid

@Inject
public class BenqSl1kCompatibleIdentityManager(
    private val serialProvider: Provider<CompatibleSerialNumbers>
) : ChildIdentityManager {
    override suspend fun deviceUid(): DeviceUid {
        return DeviceUid(createFingerprintForBenqSl1k())
    }

    override suspend fun isSupported(): Boolean {
        return Device.isBenqSlModel
    }

    suspend fun createFingerprintForBenqSl1k(): String {
        // Joins serial, manufacturer and device with underscores, e.g. serial "X1" gives
        // "X1_<MANUFACTURER>_<DEVICE>".
        val value = requireCompatibleSerialNumber().let {
            "${it}_${Build.MANUFACTURER}_${Build.DEVICE}"
        }
        logger.d { "Device UID: $value" }
        return value.hashSha512()
    }

    suspend fun requireCompatibleSerialNumber(): String {
        // A blank or empty serial throws InvalidSerialNumberException instead of producing a weak
        // fingerprint.
        return serialProvider.get().await().value
            .takeUnless { it.isBlank() } ?: throw InvalidSerialNumberException(null)
    }
}
