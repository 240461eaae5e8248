/*
 * Builds a PickingAndroidTvDisplayPowerDelegate from the sharpMiddleware and sharpSdkService
 * providers, passed unresolved and in that order, so neither provider's get() runs while the
 * delegate is created here.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.control.power.display.android.PickingAndroidTvDisplayPowerDelegate

abstract class WhitelabelPowerModule_SharpDisplayPowerDelegateFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createSharpDisplayPowerDelegate(
            sharpMiddleware: javax.inject.Provider<Any>,
            sharpSdkService: javax.inject.Provider<Any>
        ): PickingAndroidTvDisplayPowerDelegate = PickingAndroidTvDisplayPowerDelegate(
            sharpMiddleware,
            sharpSdkService
        )
    }
}
