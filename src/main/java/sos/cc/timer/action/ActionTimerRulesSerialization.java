/*
 * Holds two string-keyed map serializers for timer rules, built once when the class loads and
 * shared through static fields. rulesSerializer wraps the ActionTimerRule map for a datastore
 * using Json.Default, while legacyRulesSerializer handles maps whose values are
 * LegacyActionTimerRule.
 */
package sos.cc.timer.action;

import kotlin.collections.MapsKt;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import sos.control.timer.action.ActionTimerRule;
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer;

public abstract class ActionTimerRulesSerialization {

    public static final Json json = Json.Default;

    public static final KotlinJsonSerializer rulesSerializer;
    public static final LinkedHashMapSerializer legacyRulesSerializer;

    static {
        // The empty map passed last is handed to KotlinJsonSerializer together with the JSON
        // instance and the map serializer.
        rulesSerializer = new KotlinJsonSerializer<>(
            json,
            BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, ActionTimerRule.Companion.serializer()),
            MapsKt.emptyMap()
        );
        // Legacy values use LegacyActionTimerRule's serializer, and keys stay plain strings as in
        // rulesSerializer.
        legacyRulesSerializer = (LinkedHashMapSerializer) BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, LegacyActionTimerRule.Companion.serializer());
    }
}
