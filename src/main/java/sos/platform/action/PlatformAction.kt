/*
 * Models one platform action as a type, a JSON argument object and an optional uid, with typed
 * accessors that read single arguments and differ in how they treat absent keys.
 */
package sos.platform.action

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

data class PlatformAction(
    val type: String,
    val args: JsonObject = JsonObjects.EMPTY,
    val uid: String? = null,
) {
    /**
     * Lets callers build args inline, for example PlatformAction("X") { put("a", 1) }.
     */
    constructor(type: String, block: JsonObjectBuilder.() -> Unit) :
        this(type, buildJsonObject(block))

    /**
     * Returns null for an absent key or a JSON null value, while a nested object or array throws.
     */
    fun getString(key: String): String? =
        args[key]?.jsonPrimitive?.contentOrNull

    /**
     * An absent key throws NoSuchElementException, and a JSON null value fails requireNotNull.
     */
    fun getRequiredString(key: String): String =
        requireNotNull(args.getValue(key).jsonPrimitive.contentOrNull)

    fun getInt(key: String): Int =
        args.getValue(key).jsonPrimitive.int

    /**
     * An absent key gives null, but a present value that is not a number throws.
     */
    fun getLong(key: String): Long? =
        args[key]?.jsonPrimitive?.long

    fun getObject(key: String): JsonObject =
        args.getValue(key).jsonObject

    /**
     * Get uid that guaranteed to be present
     */
    @JvmName("requireUid")
    fun getUid(): String =
        checkNotNull(uid) { "uid == null" }

    /**
     * Check type is "Device.Timer.SyncTimerSettings"
     */
    @Suppress("SpellCheckingInspection")
    fun requireSyncTimerSettings() {
        check(type == "Device.Timer.SyncTimerSettings") {
            "Unexpected type: $type"
        }
    }
}
