package io.torronix.vendor.sony.bravia.webapi.api

import kotlinx.serialization.Serializable

@Serializable
internal class ApiRequest<Request>(
	val method: String,
	val id: Int,
	val params: List<Request>,
	val version: String,
)
