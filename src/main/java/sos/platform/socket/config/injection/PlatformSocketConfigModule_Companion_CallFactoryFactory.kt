/*
 * Supplies a Call.Factory whose OkHttpClient is resolved lazily through a double-checked provider,
 * so creating the factory does not build the client.
 */
package sos.platform.socket.config.injection

import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Providers
import okhttp3.Call
import okhttp3.OkHttpClient

public class PlatformSocketConfigModule_Companion_CallFactoryFactory(
  private val clientProvider: Provider<OkHttpClient>,
) : Factory<Call.Factory> {
  override fun `get`(): Call.Factory {
    // Each factory returned by get() caches its own client after first use; separate factories do
    // not share that cache.
    val client = DoubleCheck.lazy(Providers.asDaggerProvider(clientProvider))
    // The client is only created once the first call is made.
    return Call.Factory { request -> client.get().newCall(request) }
  }
}
