/*
 * Resolves the novastar provider when Device.isNovastar holds and the default one otherwise; only
 * the chosen provider's get() runs, and its result is cast to AdbSettings.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.adb.manager.AdbSettings
import sos.device.Device

abstract class WhitelabelAdbModule_AdbSettingsFactory : Provider<Any> {

    companion object {

        @JvmStatic
        fun createAdbSettings(
            default: javax.inject.Provider<Any>,
            novastar: javax.inject.Provider<Any>
        ): AdbSettings = when {
            Device.isNovastar -> novastar
            else -> default
        }.get() as AdbSettings
    }
}
