/*
 * Opens the private `sos.control.firmware` SharedPreferences. This is the file the firmware update
 * data store migration reads its pending-command keys from.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class FirmwareModule_Companion_ProvideSharedPreferencesForFirmwareFactory(
    val contextProvider: InstanceFactory<Context>,
) : Factory<SharedPreferences> {
    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        return context.getSharedPreferences("sos.control.firmware", Context.MODE_PRIVATE)
    }
}
