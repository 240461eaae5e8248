package sos.cc.injection

import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.Call
import okhttp3.OkHttpClient

public class OkHttpModule_Companion_CallFactoryFactory(
  private val client: Provider<OkHttpClient>,
) : Factory<Call.Factory> {
  public override fun get(): Call.Factory {
    // DoubleCheck.lazy fetches the client once, so every call from this factory shares one
    // OkHttpClient.
    val lazyClient: Lazy<OkHttpClient> = DoubleCheck.lazy(client)
    // The client is only created when the first call is made.
    return Call.Factory { request -> lazyClient.get().newCall(request) }
  }
}
