/*
 * Opens the app-private SharedPreferences file named sos.socket.auth, using the Context taken from
 * the injected instance provider on each get.
 */
package sos.cc.injection

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory(
  @JvmField val contextProvider: InstanceFactory<Context>
) : Factory<SharedPreferences> {
  override fun get(): SharedPreferences {
    val context = contextProvider.get()
    return context.getSharedPreferences("sos.socket.auth", Context.MODE_PRIVATE)
  }
}
