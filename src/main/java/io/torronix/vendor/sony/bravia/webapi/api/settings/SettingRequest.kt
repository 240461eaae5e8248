/*
 * Carries a target name and the string value to assign it.
 */
package io.torronix.vendor.sony.bravia.webapi.api.settings

import kotlinx.serialization.Serializable

@Serializable
class SettingRequest(
	val target: String,
	val value: String,
)
