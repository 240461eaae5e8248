/*
 * Serializable request envelope carrying an id, method name, version and typed parameter list.
 */
package io.torronix.vendor.sony.bravia.webapi.api

import kotlinx.serialization.Serializable

@Serializable
class ApiRequest<Request>(
	val id: Int,
	val method: String,
	val version: String,
	val params: List<Request>,
)
