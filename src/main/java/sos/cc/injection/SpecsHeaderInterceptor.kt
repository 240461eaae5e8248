/*
 * Tags every outgoing HTTP request with the app's package name, a fixed application type, and the
 * device specs encoded as JSON. The specs are fetched again on each request inside intercept,
 * before the request is rebuilt and passed down the chain.
 */
package sos.cc.injection

import android.content.Context
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.Interceptor
import okhttp3.Response
import sos.cc.notifier.deviceinfo.android.AndroidSpecsProvider
import sos.extra.kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

internal class SpecsHeaderInterceptor(
    private val context: Context,
    private val specsProvider: AndroidSpecsProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp calling thread until the specs arrive. A null result from
        // provideSpecs is encoded by the nullable serializer as the text "null", so the header is
        // still sent.
        val specs = runBlocking(EmptyCoroutineContext) {
            specsProvider.provideSpecs().let {
                Json.encodeToString(JsonObject.serializer().nullable, it)
            }
        }
        // header() replaces any existing values under the same name instead of adding a second
        // one.
        val request = chain.request().newBuilder()
            .header("X-Requested-With", context.packageName)
            .header("X-Application-Type", "android")
            .header("X-Device-Info-Specs", specs)
            .build()
        return chain.proceed(request)
    }
}
