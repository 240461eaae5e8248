/*
 * Builds an OkHttpClient that copies the base client's settings and adds the cache from the cache
 * factory. The base client itself is left unchanged.
 */
package sos.platform.socket.config.injection

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient

public class PlatformSocketConfigModule_Companion_OkHttpClientFactory(
  private val baseClientProvider: Provider<OkHttpClient>,
  private val cacheFactory: PlatformSocketConfigModule_Companion_CacheFactory,
) : Factory<OkHttpClient> {
  override fun `get`(): OkHttpClient {
    val base: OkHttpClient = baseClientProvider.`get`()
    val cache: Cache = cacheFactory.`get`()
    // newBuilder() shares the base client's connection pool and dispatcher.
    return base.newBuilder()
        .cache(cache)
        .build()
  }
}
