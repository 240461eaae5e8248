/*
 * Builds the two-byte power command, 0x18 followed by a state byte that is not range-checked, with
 * STANDBY and POWER_ON as ready-made instances.
 */
package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import okio.ByteString

class SetPowerState(val state: Byte) : Command() {

	override fun toByteString() = ByteString.of(0x18, state)

	override fun toString(): String {
		return "SetPowerState(0x%02X)".format(state)
	}

	companion object {
		// 0x02 is on, as GetPowerState's report reads it.
		val STANDBY = SetPowerState(0x01)
		val POWER_ON = SetPowerState(0x02)
	}
}
