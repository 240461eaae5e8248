/*
 * Models one allowed setting candidate, either a numeric min/max/step range or a single string
 * value.
 */
package io.torronix.vendor.sony.bravia.webapi.api.settings

import kotlinx.serialization.Serializable

@Serializable(with = CandidateSerializer::class)
sealed class Candidate {
	@Serializable
	class Range(
		val min: Int,
		val max: Int,
		val step: Int,
	) : Candidate()

	@Serializable
	class Value(
		val value: String,
	) : Candidate()
}
