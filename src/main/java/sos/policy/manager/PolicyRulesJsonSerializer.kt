/*
 * Stores PolicyRules for a DataStore as JSON text. Writes always encode the current class shape.
 * Reads parse a generic object first, check its version field and then choose a decoder, turning
 * version 1 maps into PolicyRules.
 */
package sos.policy.manager

import androidx.datastore.core.Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import sos.policy.PolicyId
import java.io.InputStream
import java.io.OutputStream

object PolicyRulesJsonSerializer : Serializer<PolicyRules> {
    val mapSerializer: KSerializer<Map<PolicyId, JsonElement>> =
        MapSerializer(PolicyId.serializer(), JsonElement.serializer())
    val rulesSerializer: KSerializer<PolicyRules> = PolicyRules.serializer()

    /**
     * Empty policy map with version 2 and zero timestamps.
     */
    override val defaultValue: PolicyRules get() = PolicyRules(emptyMap())

    override suspend fun writeTo(t: PolicyRules, output: OutputStream) {
        output.bufferedWriter().use {
            it.write(_Json.json.encodeToString(rulesSerializer, t))
        }
    }

    override suspend fun readFrom(input: InputStream): PolicyRules {
        return input.bufferedReader().use {
            val json =_Json.json

            // Parsing into a JsonObject first lets the version be checked before choosing a
            // decoder; input that is not an object throws here.
            val data: JsonObject = json.decodeFromString(JsonObject.serializer(), it.readText())

            // Data without a "version" key is treated as version 1.
            val version = data["version"]?.jsonPrimitive?.int ?: 1

            when (version) {
                1 -> {
                    // Version 1 stored only the policy map.
                    val policies = json.decodeFromJsonElement(mapSerializer, data)
                    // The other fields take their defaults, so this data is written back as
                    // version 2.
                    PolicyRules(policies)
                }
                2 -> {
                    json.decodeFromJsonElement(rulesSerializer, data)
                }
                else -> {
                    // Throws IllegalStateException, so for example a version 3 file fails the
                    // read.
                    error("Unsupported data version: $version")
                }
            }
        }
    }
}
