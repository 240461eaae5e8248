package sos.notifier.policy

import kotlinx.serialization.json.Json

// Json configuration used to encode reported policy values.
object _Json {
    val json = Json {
        classDiscriminator = "type"
        // This affects decoding only, not encodeToJsonElement.
        ignoreUnknownKeys = false
        // Properties at their default are still written.
        encodeDefaults = true
    }
}
