/*
 * Builds the device owner manager subclass that fits the running API level. The constructor is
 * picked once, when the companion is first used. create reads both providers on every call, so
 * each call returns a new manager.
 */
package io.torronix.cc.admin.deviceowner.android

import android.content.ComponentName
import android.os.Build

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.interop.javax.asJavaxProvider

class AndroidDeviceOwnerManagerFactory(
    val firstArgProvider: javax.inject.Provider<DeviceOwnerUtils>,
    val secondArgProvider: javax.inject.Provider<ComponentName>
) {
    companion object {
        /**
         * The checks run from the highest level down and the first match wins: on API 26 the P
         * check fails and N matches, giving DeviceOwnerManagerApi24.
         */
        private val managerConstructor = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> ::DeviceOwnerManagerApi28
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> ::DeviceOwnerManagerApi24
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> ::DeviceOwnerManagerApi23
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> ::DeviceOwnerManagerApi21
            else -> ::DeviceOwnerManagerBase
        }

        /** The manager for this API level, built from plain values. */
        @JvmStatic
        fun creator(utils: DeviceOwnerUtils, componentName: ComponentName): AndroidDeviceOwnerManager =
            managerConstructor(utils, componentName)
    }

    fun create(): AndroidDeviceOwnerManager = creator(firstArgProvider.get(), secondArgProvider.get())

    class MetroFactory(
        private val utils: Provider<DeviceOwnerUtils>,
        private val componentName: Provider<ComponentName>
    ) : Factory<AndroidDeviceOwnerManagerFactory> {
        // Adapts the Metro providers to javax providers; they are not called here, only later by
        // create.
        override fun invoke(): AndroidDeviceOwnerManagerFactory {
            return AndroidDeviceOwnerManagerFactory(
                utils.asJavaxProvider(),
                componentName.asJavaxProvider()
            )
        }

        companion object
    }
}
