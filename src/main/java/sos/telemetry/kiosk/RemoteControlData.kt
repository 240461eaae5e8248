/*
 * Serializable remote-control flag with value equality on enabled, so instances with the same flag
 * compare equal and hash alike.
 */
package sos.telemetry.kiosk

import kotlinx.serialization.Serializable

@Serializable
internal class RemoteControlData(val enabled: Boolean) {

	override operator fun equals(other: Any?) = when {
		this === other -> true
		other !is RemoteControlData -> false
		enabled != other.enabled -> false
		else -> true
	}

	override fun hashCode() = enabled.hashCode()

	override fun toString() = "(enabled=$enabled)"
}
