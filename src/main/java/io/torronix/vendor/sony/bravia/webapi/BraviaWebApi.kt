/*
 * One generic call method: the caller gives the service name, the typed request, and serializers
 * for the request content and for the result, and gets back a response typed by RESULT.
 */
package io.torronix.vendor.sony.bravia.webapi

import io.torronix.vendor.sony.bravia.webapi.api.ApiRequest
import io.torronix.vendor.sony.bravia.webapi.api.ApiResponse
import kotlinx.serialization.KSerializer

/**
 * The display's local JSON-RPC web API (IP Control): each call posts [request] to the
 * `/sony/{service}` endpoint and decodes the reply's result list with [resultSerializer].
 */
interface BraviaWebApi {
    suspend fun <CONTENT : Any, RESULT> execute(
        service: String,
        request: ApiRequest<CONTENT>,
        contentSerializer: KSerializer<CONTENT>,
        resultSerializer: KSerializer<RESULT>,
    ): ApiResponse<RESULT>
}
