/*
 * Sends one request to a Sony Bravia device over HTTP POST and decodes the JSON reply. execute
 * encodes the ApiRequest with the caller's content serializer, logs it at verbose level and hands
 * it to post. post adds a pre-shared-key header when a key is provided and runs the call through
 * the LazyOkHttpFactory client. checkSuccessful turns failing status codes into exceptions and
 * otherwise returns the open body, which execute reads, logs and decodes into ApiResponse.
 */
package io.torronix.vendor.sony.bravia.webapi.okhttp

import android.util.Log
import io.torronix.vendor.sony.bravia.webapi.BraviaWebApi
import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest
import io.torronix.vendor.sony.bravia.webapi.api.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.coroutines.executeAsync
import timber.log.Timber
import unnamed.LazyOkHttpFactory

class OkHttpBraviaWebApi (
    private val client: LazyOkHttpFactory
) : BraviaWebApi {

    companion object {
        private val logger = Timber.tagged("BraviaWebApi")
    }

    val host: String = "localhost"
    /**
     * Unknown keys in replies are skipped rather than failing decoding, so extra fields in a reply
     * do not break parsing into ApiResponse.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }
    private val authKeyProvider: suspend () -> String? = { null }

    private suspend fun post(path: String, requestBody: RequestBody): ResponseBody {
        val request = Request.Builder()
            .apply {
                // The header is added only when the provider returns a non-null key.
                authKeyProvider()?.let {
                    addHeader("X-Auth-PSK", it)
                }
            }
            .url("http://$host/sony/$path")
            .post(requestBody)
            .build()
            .let { client.newCall(it) }
            .executeAsync()

        return checkSuccessful(request)
    }

    /**
     * Status 403 and 404 throw IllegalStateException through error(); any other non-success code
     * throws RuntimeException. Both messages include the response and its full body text, and use
     * closes the body once it has been read.
     */
    private suspend fun checkSuccessful(response: Response) = withContext(Dispatchers.IO) {
        when (response.code) {
            404, 403 -> error(
                listOf(
                    "Enable Settings > Network and Internet > Local network setup > IP Control > Authentication with Pre-Shared Key '${authKeyProvider()}'.",
                    response.toString(),
                    response.body.use { it.string() },
                ).joinToString("\n")
            )
            else -> if (!response.isSuccessful) {
                throw RuntimeException(
                    listOf(
                        "Failed to use IP Control.",
                        response.toString(),
                        response.body.use { it.string() },
                    ).joinToString("\n")
                )
            } else {
                // On success the body is returned unread and still open.
                response.body
            }
        }
    }

    override suspend fun <CONTENT : Any, RESULT> execute(
        service: String,
        request: ApiRequest<CONTENT>,
        contentSerializer: KSerializer<CONTENT>,
        resultSerializer: KSerializer<RESULT>,
    ): ApiResponse<RESULT> = withContext(Dispatchers.IO) {
        // The wrapper's serializer is built from contentSerializer because the generic type is not
        // known at run time.
        json.encodeToString(ApiRequest.serializer(contentSerializer), request)
            .let { serializedRequest ->
                // Priority 2 is verbose; long messages keep only their first and last 500 characters.
                if (logger.isLoggable(Log.VERBOSE, null)) {
                    logger.rawLog(
                        2, null, null,
                        "--> " + if (serializedRequest.length > 1000) {
                            serializedRequest.substring(0, 500) + "..." +
                                serializedRequest.substring(serializedRequest.length - 500)
                        } else {
                            serializedRequest
                        }
                    )
                }
                serializedRequest.toRequestBody("application/json".toMediaType())
            }
            .let { post(service, it) }
            .use { body ->
                body.string()
                    .also {
                        if (logger.isLoggable(Log.VERBOSE, null)) {
                            logger.rawLog(
                                2, null, null,
                                "<-- " + if (it.length > 1000) {
                                    // The reply is trimmed the same way, with spaces around the
                                    // ellipsis.
                                    it.substring(0, 500) + " ... " + it.substring(it.length - 500)
                                } else {
                                    it
                                }
                            )
                        }
                    }
                    .let { json.decodeFromString(ApiResponse.serializer(resultSerializer), it) }
            }
    }
}
