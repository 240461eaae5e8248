/*
 * Builds a PickingVolumeManager from the sharpMiddleware and sharpSdkService providers, passed in
 * that order and unresolved, so neither is created here.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.control.volume.PickingVolumeManager

abstract class WhitelabelAudioModule_SharpVolumeManagerFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createSharpVolumeManager(
            sharpMiddleware: javax.inject.Provider<Any>,
            sharpSdkService: javax.inject.Provider<Any>
        ): PickingVolumeManager = PickingVolumeManager(
            sharpMiddleware,
            sharpSdkService
        )
    }
}
