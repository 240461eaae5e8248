/*
 * Obtains the serial number from the Sharp SDK service manager, throwing
 * InvalidSerialNumberException when the manager returns null.
 */
package sos.id.serial.sharp

import android.os.Build
import dev.zacsweers.metro.Inject
import io.torronix.cc.vendor.sharp.sdkservice.SharpSdkServiceManager
import sos.id.serial.InvalidSerialNumberException
import sos.id.serial.SerialNumbers

@Inject
class SharpSdkServiceSerialNumbers (
    val serviceManager: SharpSdkServiceManager,
) : SerialNumbers {

    override suspend fun await(): String =
        serviceManager.getSerialNumber() ?: throw InvalidSerialNumberException(serialNumber = null)

    /**
     * True only on Android 11 (API level R) or later, and only while the manager's current service
     * result is not a failure.
     */
    override suspend fun isAvailable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && serviceManager.serviceResult.value.isFailure.not()
}
