/*
 * Assembles the ordered firmware updater candidates for this device and wraps them in a
 * PickingFirmwareUpdater. Each provider sits behind a Kotlin `lazy`, so no updater is built until
 * the picker reads that entry, and each is built at most once. For example, on API 28 hardware
 * that is neither Philips nor XBH, the list is root, then device.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Factory
import javax.inject.Provider
import sos.control.firmware.update.FirmwareUpdater
import sos.control.firmware.update.PickingFirmwareUpdater
import sos.control.firmware.update.root.RootFirmwareUpdater
import sos.device.Device

class FirmwareModule_Companion_FirmwareUpdaterFactory(
    val deviceOwnerFirmwareUpdaterProvider: Provider<out FirmwareUpdater>,
    val deviceFirmwareUpdaterProvider: Provider<out FirmwareUpdater>,
    val philipsFirmwareUpdaterProvider: Provider<out FirmwareUpdater>,
    val xbhFirmwareUpdaterProvider: dagger.internal.Provider<out FirmwareUpdater>,
) : Factory<FirmwareUpdater> {
    override fun get(): FirmwareUpdater {
        val updaters = buildList<Provider<out FirmwareUpdater>> {
            // API level 29 is Android 10; below it the device owner updater is never offered.
            if (Build.VERSION.SDK_INT >= 29) {
                add(deviceOwnerFirmwareUpdaterProvider)
            }
            // RootFirmwareUpdater is an object, so this provider always returns the same instance.
            add(Provider { RootFirmwareUpdater })
            add(deviceFirmwareUpdaterProvider)
            if (Device.isPhilips) {
                add(philipsFirmwareUpdaterProvider)
            }
            if (Device.isXbh) {
                add(xbhFirmwareUpdaterProvider)
            }
        }
        // Candidates stay in this fixed order: device owner, root, device, then Philips and XBH
        // where detected.
        return PickingFirmwareUpdater(updaters.map { updater -> lazy { updater.get() } })
    }
}
