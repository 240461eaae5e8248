/*
 * Defines the contract for importing Sony Bravia settings, plus a fallback for unsupported
 * devices.
 */
package sos.vendor.sony.bravia.importexport

import javax.inject.Provider
import kotlinx.serialization.json.JsonObject

interface SonyBraviaImport {

    suspend fun isSupported(): Boolean

    suspend fun importSettings(settings: JsonObject): JsonObject

    /**
     * A singleton that is its own Provider, always reports unsupported and throws on import.
     */
    object Unsupported : SonyBraviaImport, Provider<Unsupported> {

        override suspend fun isSupported() = false

        override suspend fun importSettings(settings: JsonObject): JsonObject = throw UnsupportedOperationException()

        override fun get() = this
    }
}
