/*
 * Opens the private "sos.log" preferences in device-protected storage. ContextCompat returns null
 * below Android N (API 24), and in that case the injected context itself is used.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class LogModule_ProvideSharedPreferencesForLogFactory(
    val contextFactory: InstanceFactory<*>
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences =
        (contextFactory.get() as Context).run { ContextCompat.createDeviceProtectedStorageContext(this) ?: this }
            .getSharedPreferences("sos.log", Context.MODE_PRIVATE)
}
