package io.torronix.vendor.philips.sicp.command

import io.torronix.vendor.philips.sicp.Command
import okio.ByteString

class SetPowerState(val state: Byte) : Command() {

	/**
	 * The state byte is sent unchecked, so any value goes through.
	 */
	override fun toByteString() = ByteString.of(0x18, state)

	override fun toString(): String {
		return "SetPowerState(0x%02X)".format(state)
	}

	companion object {
		val STANDBY = SetPowerState(0x02)
		val POWER_ON = SetPowerState(0x01)
	}
}
