/*
 * Converts between flat socket JSON messages and PlatformAction: parse lifts the type and id
 * fields into their own properties and keeps every other field as args, and serialize merges them
 * back.
 */
package sos.platform.socket

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import sos.platform.action.PlatformAction

enum class Api {
    V2 {
        // Power actions carry their identifier under "id"; for example, type
        // Device.Power.PerformPowerAction reads obj["id"], while every other type uses "uid".
        private fun String.preferIdForPerformPowerAction(): String =
            when {
                startsWith("Device.Power.PerformPowerAction") -> "id"
                else -> "uid"
            }

        override fun parse(obj: JsonObject): PlatformAction {
            val type = obj.getValue("type").jsonPrimitive.content
            val idKey = type.preferIdForPerformPowerAction()
            return PlatformAction(
                type = type,
                args = JsonObject(obj.jsonObject.toMutableMap().apply {
                    remove("type")
                    remove(idKey)
                }),
                uid = obj[idKey]?.jsonPrimitive?.contentOrNull,
            )
        }

        override fun serialize(action: PlatformAction): JsonObject =
            JsonObject(action.args.jsonObject.toMutableMap().apply {
                val type = action.type
                // These are written after args are copied, so type and the id key override any
                // args entries with the same name.
                put("type", JsonPrimitive(type))
                action.uid?.also { uid ->
                    put(type.preferIdForPerformPowerAction(), JsonPrimitive(uid))
                }
            })
    },
    ;

    abstract fun parse(obj: JsonObject): PlatformAction
    abstract fun serialize(action: PlatformAction): JsonObject

    companion object
}
