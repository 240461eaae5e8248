/*
 * Shared JSON settings: polymorphic tag under "type", unknown keys ignored.
 */
package sos.platform.socket.json

import kotlinx.serialization.json.Json

internal object _Json {

    val json = Json {
        classDiscriminator = "type"
        encodeDefaults = false
        ignoreUnknownKeys = true
    }
}
