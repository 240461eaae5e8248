/*
 * Wraps any serializable payload T under a settings JSON key.
 */
package io.torronix.vendor.sony.bravia.webapi.api.settings

import kotlinx.serialization.Serializable

@Serializable
class Settings<T : Any>(
	val settings: T,
)
