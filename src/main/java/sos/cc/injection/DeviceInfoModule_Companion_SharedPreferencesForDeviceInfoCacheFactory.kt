/*
 * Opens the app-private SharedPreferences named sos.identity.deviceinfo. Android hands back one
 * instance per name within a process, so every get call shares the same storage.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.InstanceFactory

/**
 * Instance of a [SharedPreferences] using a private storage named `sos.identity.deviceinfo`.
 */
class DeviceInfoModule_Companion_SharedPreferencesForDeviceInfoCacheFactory(
    private val contextFactory: InstanceFactory<Context>
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        return contextFactory.get().getSharedPreferences(
            "sos.identity.deviceinfo",
            Context.MODE_PRIVATE,
        )
    }
}
