/*
 * Builds the app's OkHttpClient from an injected base client through newBuilder, so the base
 * client is left as it was. The injected extra connection specs are added after the base client's
 * own specs. A header-level logging interceptor goes in through replaceInterceptor, and a
 * ProgressInterceptor that keys each request by its tag is added last.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.Provider

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

import sos.cc.log.HttpTimberInterceptor
import sos.cc.okhttp.ProgressInterceptor
import sos.cc.okhttp.replaceInterceptor

class `PackageModule_Companion_OkHttpClient$app_sosReleaseFactory`(clientProvider: Provider<OkHttpClient>,
    connectionSpecsProvider: PackageModule_Companion_ConnectionSpecsFactory) : Factory<OkHttpClient>
    {
  val clientProvider: Provider<OkHttpClient> = clientProvider

  val connectionSpecsProvider: PackageModule_Companion_ConnectionSpecsFactory =
      connectionSpecsProvider

  override fun get(): OkHttpClient {
    val client = clientProvider.get()
    // The cast is unchecked, so a value that is not a List fails here with ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val connectionSpecs = connectionSpecsProvider.get() as List<ConnectionSpec>
    val builder = client.newBuilder()
    builder.connectionSpecs(client.connectionSpecs + connectionSpecs)
    val interceptor = HttpTimberInterceptor(PackageModule.log)
    interceptor.level = HttpTimberInterceptor.Level.HEADERS
    builder.replaceInterceptor(interceptor)
    builder.addInterceptor(ProgressInterceptor { request -> request.tag() })
    return builder.build()
  }
}
