package sos.cc.injection

import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Providers
import okhttp3.Call
import okhttp3.OkHttpClient

class FirmwareModule_Companion_CallFactoryFactory(
    val clientProvider: Provider<OkHttpClient>,
) : Factory<Call.Factory> {
    override fun get(): Call.Factory {
        // DoubleCheck.lazy builds the client at most once, and every call from this factory shares
        // it.
        val client = DoubleCheck.lazy(Providers.asDaggerProvider(clientProvider))
        // The client is only created when the first call is made.
        return Call.Factory { request -> client.get().newCall(request) }
    }
}
