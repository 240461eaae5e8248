/*
 * Selects one vendor volume-manager provider from the Device flags, resolves only that one and
 * casts the result to VolumeManager, falling back to android when no check matches.
 */
package sos.cc.injection

import android.os.Build
import dagger.internal.Provider
import sos.control.volume.VolumeManager
import sos.device.Device

abstract class WhitelabelAudioModule_VolumeManagerFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createVolumeManager(
            android: javax.inject.Provider<Any>,
            philips: javax.inject.Provider<Any>,
            benq: javax.inject.Provider<Any>,
            panasonic: javax.inject.Provider<Any>,
            sharp: javax.inject.Provider<Any>,
            sonyBravia: javax.inject.Provider<Any>,
            vestel: javax.inject.Provider<Any>,
            hisense: javax.inject.Provider<Any>
        ): VolumeManager = when {
            // Branches are tried from the top, so the earlier check wins: a device reporting both
            // isPhilips and isSharp gets philips, and Vestel is tested before Sharp, Sony Bravia
            // and Hisense.
            Device.isPhilips -> philips
            Device.isBenq -> benq
            // Build.BRAND equal to "Panasonic" selects panasonic even when Device.isPanasonic is
            // false.
            Build.BRAND == "Panasonic" || Device.isPanasonic -> panasonic
            Device.isVestel -> vestel
            Device.isSharp -> sharp
            Device.isSonyBravia -> sonyBravia
            Device.isHisense -> hisense
            else -> android
        }.get() as VolumeManager
    }
}
