package sos.cc.injection

import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Providers
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * The [okhttp3.Call.Factory] provider.
 */
class PackageModule_Companion_CallFactoryFactory(
        @JvmField val client: Provider<OkHttpClient>
) : Factory<Call.Factory> {
  override fun get(): Call.Factory {
    // DoubleCheck memoizes thread-safely, so concurrent first calls through this factory still
    // build one client.
    val lazy = DoubleCheck.lazy(Providers.asDaggerProvider(client))
    // The client is created only when the first call is made.
    return Call.Factory { request -> lazy.get().newCall(request) }
  }
}
