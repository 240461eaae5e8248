package sos.notifier.telemetry

import kotlinx.serialization.json.Json

// Json configuration used to encode reported telemetry values.
object _Json {
    val json = Json {
        classDiscriminator = "type"
        // This affects decoding only, not encodeToJsonElement.
        ignoreUnknownKeys = true
        // Properties at their default are still written.
        encodeDefaults = true
    }
}
