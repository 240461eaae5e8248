/*
 * Picks the Firmware implementation for the running device by checking Device flags in a fixed
 * order. Sharp PN-HM1 devices and unmatched devices get fixed AndroidFirmware objects instead of
 * injected providers.
 */
package sos.cc.injection

import dagger.internal.Factory
import sos.device.Device
import sos.device.info.firmware.AndroidFirmware
import sos.device.info.firmware.Firmware
import javax.inject.Provider

/**
 * Provides [Firmware] delegate depending on device.
 *
 * @see [Device]
 */
class DeviceInfoModule_Companion_FirmwareFactory(
    private val benqProvider: Provider<Firmware>,
    private val benqSl2kProvider: Provider<Firmware>,
    private val hisenseProvider: Provider<Firmware>,
    private val philipsProvider: Provider<Firmware>,
    private val vestelProvider: dagger.internal.Provider<Firmware>,
) : Factory<Firmware> {

    override fun get(): Firmware {
        // The first matching branch wins. For example, a device reporting both isBenq and isBenq2k
        // gets the benq provider, so reordering changes the result.
        return when {
            Device.isBenq -> benqProvider.get()
            Device.isBenq2k -> benqSl2kProvider.get()
            Device.isHisenseOrGeephon -> hisenseProvider.get()
            Device.isPhilips -> philipsProvider.get()
            Device.isSharpPnHm1 -> AndroidFirmware.SharpPnHm1Firmware
            Device.isVestel -> vestelProvider.get()
            else -> AndroidFirmware.AndroidFirmware
        }
    }
}
