/*
 * Provides the AndroidDeviceOwnerManager by building one from the values of the factory's two
 * providers, then returning it wrapped by AndroidDeviceOwnerManagers.wrap.
 */
package sos.cc.injection

import dagger.internal.Provider
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManager
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagerFactory
import io.torronix.cc.admin.deviceowner.android.AndroidDeviceOwnerManagers

abstract class AdminModule_Companion_AndroidDeviceOwnerManagerFactory : Provider<AndroidDeviceOwnerManager> {

    companion object {
        @JvmStatic
        fun provideAndroidDeviceOwnerManager(factory: AndroidDeviceOwnerManagerFactory): AndroidDeviceOwnerManager {
            // get() is called on both providers each time this runs, in first-then-second order.
            val manager = AndroidDeviceOwnerManagerFactory.creator(
                factory.firstArgProvider.get(),
                factory.secondArgProvider.get(),
            )
            return AndroidDeviceOwnerManagers.wrap(manager)
        }
    }
}
