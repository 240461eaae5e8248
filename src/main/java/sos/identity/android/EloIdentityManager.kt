/*
 * Derives a hashed device UID for Elo hardware by choosing one of three fingerprint recipes from
 * the SDK level, brand and model. Each recipe combines a required serial number from the injected
 * DeviceInfoProvider with product or Build fields, logs the raw string at debug level, and returns
 * its hashSha512 result. isSupported only checks Device.isEloDevice, while deviceUid throws
 * UnsupportedDeviceException for unmatched models. MetroFactory builds the manager from a Metro
 * provider.
 */
package sos.identity.android

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import sos.device.Device
import sos.device.info.DeviceInfoProvider
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid
import sos.identity.UnsupportedDeviceException

internal class EloIdentityManager(private val provider: javax.inject.Provider<DeviceInfoProvider>) :
    ChildIdentityManager {

    override suspend fun isSupported(): Boolean = Device.isEloDevice

    /**
     * The first matching branch wins, so the specific model checks must stay above the generic
     * isAndroidEloModel fallback. For example, SDK 34 with model "I-Series-5-Value" matches
     * startsWith("I-Series-5") and uses the brand_model_serial recipe.
     */
    override suspend fun deviceUid(): DeviceUid = when {
        // Android 10 & I-Series-4
        SDK_INT >= 29 && Build.BRAND == "Elo" && (Build.MODEL.startsWith("I-Series-4") || Build.MODEL.startsWith("I-Series-4-Value")) -> {
            DeviceUid(createFingerprintFromBrandModelSerial())
        }
        // Backpack-4
        Device.isEloBackpack4 -> DeviceUid(createFingerprintFromBrandModelSerial())
        // Android 14 & I-Series-5
        SDK_INT >= 34 && Build.BRAND == "Elo" && (Build.MODEL.startsWith("I-Series-5") || Build.MODEL.startsWith("I-Series-5-Value")) -> {
            DeviceUid(createFingerprintFromBrandModelSerial())
        }
        // Android 14 & Backpack-5
        SDK_INT >= 34 && Build.BRAND == "Elo" && (Build.MODEL == "Backpack-5" || Build.MODEL == "Backpack-5-Value") -> {
            DeviceUid(createFingerprintFromBrandModelSerial())
        }
        // Android 8+ and "Elo i3" devices:
        SDK_INT >= 26 && Build.BRAND == "Elo" && "Elo-i3" in Build.MODEL -> {
            DeviceUid(createFingerprintForEloITouch3())
        }
        // Other Elo models.
        Device.isAndroidEloModel -> DeviceUid(createFingerprintFromSerialManufacturer())
        else -> throw UnsupportedDeviceException(Build.MODEL)
    }

    /**
     * The provider is asked for each value in turn. For example, brand "Elo", model "I-Series-4"
     * and serial "ABC" give "Elo_I-Series-4_ABC" before hashing.
     */
    private suspend fun createFingerprintFromBrandModelSerial(): String {
        val brand = provider.get().product.brand.await()
        val model = provider.get().product.model.await()
        val serialNumber = requireSerialNumber()
        val uid = "${brand}_${model}_$serialNumber"
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $uid")
        }
        return uid.hashSha512()
    }

    private suspend fun createFingerprintForEloITouch3(): String {
        // The literal "_64" is appended to Build.BOARD, so board "x" becomes "x_64" and the uid
        // reads serial_manufacturer_x_64.
        val board = "${Build.BOARD}_64"
        val serialNumber = requireSerialNumber()
        val uid = serialNumber + "_" + Build.MANUFACTURER + "_" + board
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $uid")
        }
        return uid.hashSha512()
    }

    private suspend fun createFingerprintFromSerialManufacturer(): String {
        val serialNumber = requireSerialNumber()
        val uid = "${serialNumber}_${Build.MANUFACTURER}_${Build.DEVICE}"
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $uid")
        }
        return uid.hashSha512()
    }

    /**
     * Blank serials, whether empty or whitespace-only, become null so they throw
     * InvalidSerialNumberException instead of producing a UID.
     */
    private suspend fun requireSerialNumber(): String = provider.get()
        .serial
        .await()
        .ifBlank { null }
        ?: throw InvalidSerialNumberException(null)

    /**
     * Adapts Metro's Provider with asJavaxProvider, so each invoke builds a new manager.
     */
    class MetroFactory(private val provider: Provider<DeviceInfoProvider>) :
        Factory<EloIdentityManager> {
        override operator fun invoke(): EloIdentityManager {
            return EloIdentityManager(provider.asJavaxProvider())
        }
    }
}
