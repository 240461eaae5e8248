/*
 * Holds the code and message of an error reply, with a readable toString.
 */
package io.torronix.vendor.sony.bravia.webapi.api

import kotlinx.serialization.Serializable

/** The `[code, message]` error of a web API reply; ApiErrorSerializer maps the array. */
@Serializable
class ApiError(
    val code: Int,
    val message: String,
) {
    override fun toString(): String = "ApiError(code=$code, message=$message)"
}
