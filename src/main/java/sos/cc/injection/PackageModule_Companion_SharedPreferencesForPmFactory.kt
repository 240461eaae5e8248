/*
 * Opens the app-private SharedPreferences file named sos.control.pm, using the Context taken from
 * the injected instance provider on each get.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class PackageModule_Companion_SharedPreferencesForPmFactory(
  @JvmField val contextProvider: InstanceFactory<Context>
) : Factory<SharedPreferences> {
  override fun get(): SharedPreferences {
    val context = contextProvider.get()
    return context.getSharedPreferences("sos.control.pm", Context.MODE_PRIVATE)
  }
}
