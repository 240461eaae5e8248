/*
 * Holds a volume checked against a bound of 31 and renders it as VOLM command text, so 7 gives
 * VOLM0007.
 */
package io.torronix.vendor.sharp.sicp.command

import io.torronix.vendor.sharp.sicp.Command
import io.torronix.vendor.sharp.sicp.util.Validation

class SetVolume(
	volume: Int,
) : Command() {
	val volume = volume.also { Validation.checkRange(it, 31, "volume") }

	override fun toString() = "VOLM%04d".format(volume)
}
