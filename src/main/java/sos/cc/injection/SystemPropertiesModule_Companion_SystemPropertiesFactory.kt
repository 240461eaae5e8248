/*
 * Exposes a static creator that hands four providers to SystemPropertiesFactory.create to build
 * the SystemProperties instance.
 */
package sos.cc.injection

import dagger.internal.Provider
import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.SystemPropertiesFactory

abstract class SystemPropertiesModule_Companion_SystemPropertiesFactory : Provider<Any> {

    companion object {

        /**
         * The argument order differs from the parameter order: fallback is passed fourth, after dm
         * and runner.
         */
        @JvmStatic
        fun createSystemProperties(
            android: javax.inject.Provider<Any>,
            fallback: javax.inject.Provider<Any>,
            dm: javax.inject.Provider<Any>,
            runner: javax.inject.Provider<Any>
        ): SystemProperties =
            SystemPropertiesFactory.create(android, dm, runner, fallback)
    }
}
