/*
 * Holds the JSON serializers for action timer rules, which are stored as maps from string keys to
 * rules, in both the current and the legacy shape.
 */
package sos.cc.timer.action

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import sos.control.timer.action.ActionTimerRule
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer

object ActionTimerRulesSerialization {

    /**
     * Uses the default Json configuration.
     */
    val json = Json

    private val rulesSerializer = MapSerializer(String.serializer(), ActionTimerRule.serializer())
    val legacyRulesSerializer = MapSerializer(
        String.serializer(), LegacyActionTimerRule.serializer()
    )
    val rulesJsonSerializer = KotlinJsonSerializer(json, rulesSerializer, mapOf())

}
