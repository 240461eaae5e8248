package sos.policy.manager

import kotlinx.serialization.json.Json

/**
 * Shared config: encodes default values and ignores unknown keys when decoding.
 */
object _Json {
    val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
}
