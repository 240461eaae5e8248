/*
 * Provides a WebSocket.Factory backed by a lazily obtained OkHttpClient. The provider is wrapped
 * in a DoubleCheck lazy, so the client provider is called at most once, when the lazy is first
 * read.
 */
package sos.cc.injection

import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Providers
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import unnamed.LazyOkHttpFactory

class PlatformSocketDriverModule_WebSocketFactoryFactory(
  @JvmField val clientProvider: Provider<OkHttpClient>
) : Factory<WebSocket.Factory> {
  override fun get(): WebSocket.Factory {
    val client: Lazy<OkHttpClient> = DoubleCheck.lazy(Providers.asDaggerProvider(clientProvider))
    return LazyOkHttpFactory(client, 6)
  }
}
