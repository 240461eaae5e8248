package sos.cc.log

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import timber.log.Tree

/**
 * Logs HTTP calls to [log] at debug priority: BASIC the request and response lines, HEADERS also
 * their headers, BODY also the bodies (the response body is peeked, up to 1 MiB).
 */
class HttpTimberInterceptor(private val log: Tree) : Interceptor {
    enum class Level { NONE, BASIC, HEADERS, BODY }

    @JvmField
    var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val level = level
        if (level == Level.NONE) return chain.proceed(request)

        log.d { "--> ${request.method} ${request.url}" }
        if (level >= Level.HEADERS) request.headers.forEach { (name, value) -> log.d { "$name: $value" } }
        if (level == Level.BODY) request.body?.let { body ->
            val buffer = Buffer().also(body::writeTo)
            log.d { buffer.readUtf8() }
        }

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            log.d(e) { "<-- HTTP FAILED: $e" }
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        log.d { "<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)" }
        if (level >= Level.HEADERS) response.headers.forEach { (name, value) -> log.d { "$name: $value" } }
        if (level == Level.BODY) {
            val body = response.peekBody(1L shl 20).string()
            log.d { body }
        }
        return response
    }
}
