/*
 * Describes one setting's current value, availability and allowed candidates, read from the JSON
 * candidate array.
 */
package io.torronix.vendor.sony.bravia.webapi.api.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SettingResult(
	val target: String,
	val currentValue: String,
	val isAvailable: Boolean,
	@SerialName("candidate")
	val candidates: List<Candidate>,
) {
	val range: IntProgression
		get() {
		// single throws unless exactly one Range exists; min 0, max 10, step 2 yields 0, 2, 4, 6,
		// 8, 10.
		return (candidates.single { it is Candidate.Range } as Candidate.Range).run {
			IntProgression.fromClosedRange(min, max, step)
		}
	}
}
