/*
 * Response envelope where result and error default to null, and the error array decodes through
 * ApiErrorSerializer.
 */
package io.torronix.vendor.sony.bravia.webapi.api

import kotlinx.serialization.Serializable

@Serializable
class ApiResponse<Result>(
	val id: Int,
	val result: List<Result>? = null,
	@Serializable(with = ApiErrorSerializer::class)
	val error: ApiError? = null,
)
