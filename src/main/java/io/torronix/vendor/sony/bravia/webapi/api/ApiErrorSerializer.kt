/*
 * Converts the positional error array in responses into the object shape ApiError.serializer()
 * expects, and converts it back when encoding.
 */
package io.torronix.vendor.sony.bravia.webapi.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Maps the positional `[code, message]` error array to an [ApiError] object and back.
 */
internal object ApiErrorSerializer :
	JsonTransformingSerializer<ApiError>(ApiError.serializer()) {

	/**
	 * Element 0 becomes code and element 1 becomes message, so [3, "Illegal"] decodes as
	 * {"code":3,"message":"Illegal"}; a non-array throws, fewer than two elements throws
	 * IndexOutOfBoundsException, and extra elements are dropped.
	 */
	override fun transformDeserialize(element: JsonElement): JsonElement {
		val array = element.jsonArray
		return JsonObject(
			mapOf(
				ApiError::code.name to array[0],
				ApiError::message.name to array[1]
			)
		)
	}

	override fun transformSerialize(element: JsonElement): JsonElement {
		val obj = element.jsonObject
		// getValue throws if a key is missing, and .int throws if code is not an integer.
		val code = JsonPrimitive(obj.getValue(ApiError::code.name).jsonPrimitive.int)
		val message = JsonPrimitive(obj.getValue(ApiError::message.name).jsonPrimitive.content)
		return JsonArray(
			listOf(code, message)
		)
	}
}
