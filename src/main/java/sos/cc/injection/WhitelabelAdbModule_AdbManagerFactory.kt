/*
 * Chooses the philips provider when Device.isPhilips holds and the default one otherwise,
 * resolving only the chosen provider and casting its result to AdbManager.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.adb.manager.AdbManager
import sos.device.Device

internal abstract class WhitelabelAdbModule_AdbManagerFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createAdbManager(
            default: javax.inject.Provider<Any>,
            philips: javax.inject.Provider<Any>
        ): AdbManager = when {
            Device.isPhilips -> philips
            else -> default
        }.get() as AdbManager
    }
}
