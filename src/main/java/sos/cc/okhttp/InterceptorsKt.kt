/*
 * Replaces any interceptor whose class is exactly HttpTimberInterceptor on an OkHttp builder with
 * the given one.
 */
package sos.cc.okhttp

import okhttp3.OkHttpClient
import sos.cc.log.HttpTimberInterceptor

fun OkHttpClient.Builder.replaceInterceptor(interceptor: HttpTimberInterceptor) {
    interceptors().removeAll { it::class.java == HttpTimberInterceptor::class.java }
    addInterceptor(interceptor)
}
