/*
 * Picks one VolumeManager for the device by testing brand and model flags in a fixed order, and
 * also provides a PickingVolumeManager built from the Android manager and another VolumeManager.
 */
package sos.cc.injection

import android.os.Build
import dev.zacsweers.metro.ContributesTo
import dev.zacsweers.metro.Provides
import javax.inject.Provider
import sos.control.volume.PickingVolumeManager
import sos.control.volume.VolumeManager
import sos.control.volume.android.AndroidVolumeManager
import sos.device.Device

@ContributesTo(dev.zacsweers.metro.AppScope::class)
object WhitelabelAudioModule {

    /**
     * Checks run top to bottom and the first match wins, so a device matching two flags gets the
     * earlier provider. Only the chosen Provider's get() is called, so no other implementation is
     * requested. A device matching no flag gets AndroidVolumeManager.
     */
    @Provides
    fun volumeManager(
        defaultProvider: Provider<AndroidVolumeManager>,
        primaryProvider: Provider<VolumeManager>,
        secondaryProvider: Provider<VolumeManager>,
        panasonicProvider: Provider<VolumeManager>,
        fallbackProvider: Provider<VolumeManager>,
        sharpProvider: Provider<VolumeManager>,
        sonyProvider: Provider<VolumeManager>,
        hisenseProvider: Provider<VolumeManager>
    ): VolumeManager = if (Device.isPhilipsBrand) {
        primaryProvider
    } else if (Device.isBenfitBrand) {
        secondaryProvider
    } else if (Build.BRAND == "Panasonic" || Device.isPanasonicVestel) {
        // Matches either the exact, case-sensitive Build.BRAND string or the Panasonic Vestel
        // flag.
        panasonicProvider
    } else if (Device.isSonyBrand) {
        sonyProvider
    } else if (Device.isSharpPnModel) {
        fallbackProvider
    } else if (Device.isVestelGenericBrand) {
        sharpProvider
    } else if (Device.isHisenseDevice) {
        hisenseProvider
    } else {
        defaultProvider
    }.get()

    @Provides
    fun sharpVolumeManager(
        primaryProvider: Provider<AndroidVolumeManager>,
        secondaryProvider: Provider<VolumeManager>
    ): VolumeManager = PickingVolumeManager(
        primaryVolumeManagerProvider = primaryProvider,
        secondaryVolumeManagerProvider = secondaryProvider
    )
}
