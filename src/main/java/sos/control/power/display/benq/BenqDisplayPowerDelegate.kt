/*
 * Switches a display's power with SICP commands and reads it back for the Android TV display power
 * controller. Each operation first waits on the scalar connection with a 5_000 timeout, then sends
 * its commands in a fixed order.
 */
package sos.control.power.display.benq

import io.torronix.vendor.benq.sicp.BenqSicp
import io.torronix.vendor.benq.sicp.command.GetPower
import io.torronix.vendor.benq.sicp.command.SetPower
import io.torronix.vendor.benq.sicp.command.SetPowerSave
import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.benq.sicp.report.PowerReport
import unnamed.CodecUtils
import sos.control.power.display.android.AndroidTvDisplayPower

class BenqDisplayPowerDelegate(
	private val sicp: BenqSicp,
	private val scalar: ScalarManager,
): AndroidTvDisplayPower.Delegate {

	/**
	 * Reports ready at once; the waiting happens inside each operation.
	 */
	override suspend fun awaitReady(): Boolean = true

	override suspend fun screenOn() {
		scalar.waitForConnection(5_000)
		sicp.execute(SetPower(1))
		sicp.execute(SetPower(3))
	}

	override suspend fun isScreenOn(): Boolean {
		scalar.waitForConnection(5_000)
		val response = sicp.execute(GetPower.INSTANCE)!!
		response.checkSuccess("get power")
		// Only a parsed power value of 3, the last value screenOn sends, counts as on.
		return (CodecUtils.parseBenqReport(GetPower.INSTANCE, response) as PowerReport).power == 3
	}

	override suspend fun screenOff(on: Boolean) {
		scalar.waitForConnection(5_000)
		sicp.execute(SetPowerSave(2))!!.checkSuccess("set power save mode 3")
		sicp.execute(SetPower(1))

		// The check labels name 0 as monitor off and 2 as system standby.
		when (on) {
			false -> sicp.execute(SetPower(0))!!.checkSuccess("set power monitor off")
			true -> sicp.execute(SetPower(2))!!.checkSuccess("set power system standby")
		}
	}
}
