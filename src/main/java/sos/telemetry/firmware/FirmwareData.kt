/*
 * Serializable firmware version payload; toString prints only the version.
 */
package sos.telemetry.firmware

import kotlinx.serialization.Serializable

@Serializable
internal class FirmwareData(val version: String) {

	override fun toString() = "(version='$version')"
}
