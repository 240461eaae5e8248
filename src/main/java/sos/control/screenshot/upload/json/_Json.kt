/*
 * Provides a shared Json instance that skips unknown keys, writes default values, and tags
 * polymorphic classes under "type".
 */
package sos.control.screenshot.upload.json

import kotlinx.serialization.json.Json

object _Json {
    val JSON = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        classDiscriminator = "type"
    }
}
