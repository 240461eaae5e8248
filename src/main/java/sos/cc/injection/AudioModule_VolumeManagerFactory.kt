/*
 * Picks the VolumeManager implementation for the running device. The Device brand flags are tested
 * in a fixed order, and only the provider of the first match is asked for an instance, so the
 * other vendor managers are not created here. The generic Android provider is the fallback when no
 * flag matches.
 */
package sos.cc.injection

import android.os.Build
import sos.control.volume.VolumeManager
import sos.control.volume.VolumeManagerFactory
import sos.device.Device

class AudioModule_VolumeManagerFactory(
    private val hisenseProvider: dagger.internal.Provider<*>,
    private val androidProvider: javax.inject.Provider<*>,
    private val philipsProvider: javax.inject.Provider<*>,
    private val benqProvider: javax.inject.Provider<*>,
    private val panasonicProvider: javax.inject.Provider<*>,
    private val sharpProvider: javax.inject.Provider<*>,
    private val sonyBraviaProvider: javax.inject.Provider<*>,
    private val vestelProvider: javax.inject.Provider<*>,
) : dagger.internal.Factory<sos.control.volume.VolumeManager> {
    public override fun get(): sos.control.volume.VolumeManager {
        val volumeManager: sos.control.volume.VolumeManager
        // Order decides when several flags hold: a device flagged both Philips and Sharp gets the
        // Philips manager, because that branch is tested first.
        when {
            Device.isPhilips -> volumeManager = philipsProvider.get() as VolumeManager
            Device.isBenq -> volumeManager = benqProvider.get() as VolumeManager
            Build.BRAND == "Panasonic" || Device.isPanasonicVestel -> volumeManager =
                panasonicProvider.get() as VolumeManager
            Device.isVestelGeneric -> volumeManager = vestelProvider.get() as VolumeManager
            Device.isSharp -> volumeManager = sharpProvider.get() as VolumeManager
            // Sony Bravia goes through a separate factory method that receives the Android
            // provider, cast to a typed provider, alongside the Sony one.
            Device.isSonyBravia -> volumeManager = AudioModule_SonyBraviaVolumeManagerFactory.provideSonyBraviaVolumeManager(
                @Suppress("UNCHECKED_CAST") (androidProvider as javax.inject.Provider<VolumeManager>), sonyBraviaProvider)
            Device.isHisenseOrGeephon -> volumeManager = hisenseProvider.get() as VolumeManager
            else -> volumeManager = androidProvider.get() as VolumeManager
        }
        return volumeManager
    }
}
