/*
 * Derives a client from the injected OkHttpClient with retry on connection failure turned off;
 * newBuilder keeps the source client's other settings.
 */
package sos.cc.injection

import dagger.internal.Factory
import okhttp3.OkHttpClient
import javax.inject.Provider

class PlatformSocketDriverModule_OkHttpClientFactory(
  @JvmField val clientProvider: Provider<OkHttpClient>
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient {
    val client = clientProvider.get()
    return client.newBuilder()
      .retryOnConnectionFailure(false)
      .build()
  }
}
