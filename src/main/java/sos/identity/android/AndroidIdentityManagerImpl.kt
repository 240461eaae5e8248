/*
 * Chooses a device identifier by testing device-family checks in a fixed order and using the first
 * one that matches. Each specialized identity manager is injected as a Provider and is only
 * resolved with get() when its branch is reached. Branches without a dedicated manager build an
 * underscore-joined string from the serial number plus build or product properties, then return
 * its hashSha512 result. deviceUid wraps the chosen string in DeviceUid, and if no branch matches,
 * an UnsupportedDeviceException is thrown.
 */
package sos.identity.android

import android.os.Build

import android.util.Log
import dev.zacsweers.metro.Inject

import sos.device.Device
import sos.device.info.DeviceInfoProvider
import sos.id.serial.InvalidSerialNumberException
import sos.identity.DeviceUid
import sos.identity.UnsupportedDeviceException
import sos.identity.cc.UpdateAwareEmulatorIdentityManager

import javax.inject.Provider

internal class AndroidIdentityManagerImpl @Inject constructor(
    private val deviceInfoProvider: Provider<DeviceInfoProvider>,
    private val phoneIdentityManager: Provider<PhoneIdentityManager>,
    private val emuIdentityManager: Provider<UpdateAwareEmulatorIdentityManager>,
    private val amlIdentityManager: Provider<AmlogicIdentityManager>,
    private val rockchipIdentityManager: Provider<RockchipIdentityManager>,
    private val eloIdentityManager: Provider<EloIdentityManager>,
    private val benqSl1kCompatibleIdentityManager: Provider<BenqSl1kCompatibleIdentityManager>,
    private val sonyBraviaCompatibleIdentityManager: Provider<SonyBraviaCompatibleIdentityManager>,
    private val hisenseWf25eIdentityManager: Provider<HisenseWf25eIdentityManager>,
    private val erosP1IdentityManager: Provider<ErosP1IdentityManager>,
    private val cpuInfoIdentityManager: Provider<CpuInfoIdentityManager>,
    private val allwinnerIdentityManager: Provider<AllwinnerIdentityManager>,
) : ChildIdentityManager {

    override suspend fun deviceUid(): DeviceUid {
        return DeviceUid(getDeviceUidImpl())
    }

    /**
     * Always true, because support is decided inside getDeviceUidImpl. That method throws instead
     * of returning a value, so a caller only learns a device is unsupported when it calls
     * deviceUid.
     */
    override suspend fun isSupported(): Boolean {
        return true
    }

    /**
     * Joins serial, Build.MANUFACTURER and Build.DEVICE in that order. For example, serial "X1",
     * manufacturer "maker" and device "board" give "X1_maker_board" before hashing. Reordering the
     * parts would change the identifier for every device that uses this branch.
     */
    private suspend fun createFingerprintFromSerialManufacturer(): String {
        val serial = requireSerialNumber()
        val manufacturer = Build.MANUFACTURER
        val device = Build.DEVICE
        val fingerprintString = "${serial}_${manufacturer}_${device}"
        // Priority 3 is the debug level.
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $fingerprintString")
        }
        return fingerprintString.hashSha512()
    }

    /**
     * Brand and model are awaited before the serial is read, so a missing serial fails only after
     * both lookups finish. The joined order is brand, model, serial, unlike the other builder.
     */
    private suspend fun createFingerprintFromBrandModelSerial(): String {
        val brand = deviceInfoProvider.get().product.brand.await()
        val model = deviceInfoProvider.get().product.model.await()
        val serial = requireSerialNumber()
        val fingerprintString = "${brand}_${model}_${serial}"
        // Priority 3 is the debug level.
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "Device UID: $fingerprintString")
        }
        return fingerprintString.hashSha512()
    }

    /**
     * The first true branch wins, so the order is part of the result. If a device satisfies both
     * isHisenseWf25e and isHisense, it reaches the dedicated manager only because that check comes
     * first.
     */
    private suspend fun getDeviceUidImpl(): String {
        // Device-specific sources come first; chipset, emulator and phone managers are fallbacks.
        when {
            eloIdentityManager.get().isSupported() -> return eloIdentityManager.get().deviceUid().value

            Device.isMbx -> return createFingerprintFromSerialManufacturer()

            Device.isPhilips -> return createFingerprintFromSerialManufacturer()

            Device.isBenqSl1k -> return benqSl1kCompatibleIdentityManager.get().deviceUid().value

            Device.isBenqSl2k -> return createFingerprintFromSerialManufacturer()

            Device.isBenq4010 -> return createFingerprintFromBrandModelSerial()

            Device.isSharp -> return createFingerprintFromSerialManufacturer()

            Device.isLenovo -> return createFingerprintFromSerialManufacturer()

            // The prefix match is case-sensitive and uses the raw Build.BRAND value.
            Build.BRAND.startsWith("PRODVX") -> return createFingerprintFromBrandModelSerial()

            Device.isSonyBravia -> return sonyBraviaCompatibleIdentityManager.get().deviceUid().value

            Device.isVestel -> return createFingerprintFromBrandModelSerial()

            Device.isHisenseWf25e -> return hisenseWf25eIdentityManager.get().deviceUid().value

            Device.isHisense -> return createFingerprintFromBrandModelSerial()

            Device.isKonka -> return createFingerprintFromBrandModelSerial()

            Device.isSirius -> return createFingerprintFromBrandModelSerial()

            Device.isCoki -> return createFingerprintFromBrandModelSerial()

            Device.isStix -> return createFingerprintFromBrandModelSerial()

            Build.BRAND == "bluefin" -> return createFingerprintFromBrandModelSerial()

            Device.isSignway -> return createFingerprintFromBrandModelSerial()

            Device.isErosP1 -> {
                return erosP1IdentityManager.get().deviceUid().value
            }

            Device.isCpuInfoCompatible -> {
                return cpuInfoIdentityManager.get().deviceUid().value
            }

            Device.isAllwinner -> {
                return allwinnerIdentityManager.get().deviceUid().value
            }

            // From here on, branches ask each chipset, emulator or phone manager whether it
            // supports the device. The first manager that answers true supplies the identifier.
            amlIdentityManager.get().isSupported() -> {
                return amlIdentityManager.get().deviceUid().value
            }

            rockchipIdentityManager.get().isSupported() -> {
                return rockchipIdentityManager.get().deviceUid().value
            }

            emuIdentityManager.get().isSupported() -> {
                return emuIdentityManager.get().deviceUid().value
            }

            phoneIdentityManager.get().isSupported() -> {
                return phoneIdentityManager.get().deviceUid().value
            }
        }

        // Reached only when none of the checks above matched.
        throw UnsupportedDeviceException()
    }

    /**
     * A null, empty or whitespace-only serial raises InvalidSerialNumberException. Both
     * fingerprint builders therefore fail rather than hash a string with a missing serial.
     */
    private suspend fun requireSerialNumber(): String {
        return deviceInfoProvider.get().serial.await()
            ?.takeIf { it.isNotBlank() }
            ?: throw InvalidSerialNumberException(null)
    }
}
