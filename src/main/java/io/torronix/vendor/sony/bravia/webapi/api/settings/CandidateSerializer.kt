/*
 * Chooses the Candidate subtype to decode by checking the JSON object's keys before the real
 * deserialization runs.
 */
package io.torronix.vendor.sony.bravia.webapi.api.settings

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal object CandidateSerializer :
	JsonContentPolymorphicSerializer<Candidate>(Candidate::class) {

	override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Candidate> {
		// An object with a value key becomes Value even if it also has min or max, and a
		// non-object element makes jsonObject throw.
		return if (element.jsonObject.containsKey("value")) {
			Candidate.Value.serializer()
		} else {
			// Everything else is parsed as Range, so missing min, max or step fails there.
			Candidate.Range.serializer()
		}
	}
}
