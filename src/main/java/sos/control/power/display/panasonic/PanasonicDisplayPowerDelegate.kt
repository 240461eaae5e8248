/*
 * Switches a Panasonic display between on and standby by sending commands through the SICP
 * connection. The on and off paths log failures instead of throwing, but rethrow cancellation. The
 * power query lets its failures propagate. Power off enables open-port platform standby first,
 * then powers off, then tries to hide the on-screen display.
 */
package sos.control.power.display.panasonic

import app.text.BridgeHelpers

import io.torronix.vendor.panasonic.sicp.PanasonicSicp
import io.torronix.vendor.panasonic.sicp.command.HideOsd
import io.torronix.vendor.panasonic.sicp.command.PowerOff
import io.torronix.vendor.panasonic.sicp.command.PowerOn
import io.torronix.vendor.panasonic.sicp.command.SetOpenPortPlatformStandby

import java.util.concurrent.CancellationException

import sos.control.power.display.android.AndroidTvDisplayPower
import sos.control.power.display.panasonic.sicp.GetPowerStatus
import sos.control.power.display.panasonic.sicp.PowerStatusReport

import timber.log.Timber

internal class PanasonicDisplayPowerDelegate(
	private val sicp: PanasonicSicp
) : AndroidTvDisplayPower.Delegate {
	/**
	 * Reports ready at once, without checking the connection first.
	 */
	override suspend fun awaitReady() = true

	override suspend fun screenOn() {
		Timber.d { "Panasonic exiting standby..." }
		try {
			sicp.execute(PowerOn.instance).throwIfFailed("power on")
		} catch (ex: CancellationException) {
			throw ex
		} catch (ex: Throwable) {
			Timber.e(ex) { "Failed to power on. Is LAN Control enabled?" }
		}
	}

	override suspend fun isScreenOn(): Boolean {
		val command = GetPowerStatus.instance
		// A failed command throws here, and a parsed report that is not a PowerStatusReport fails
		// the cast.
		return sicp.execute(command)
			.also { it.throwIfFailed("get power") }
			.let { BridgeHelpers.parsePanasonicReport(command, it) as PowerStatusReport }
			.power
	}

	override suspend fun screenOff(enable: Boolean) {
		Timber.d { "Panasonic entering standby..." }
		try {
			// If either command fails, the method returns early and the on-screen display is not
			// hidden.
			sicp.execute(SetOpenPortPlatformStandby.enabledCommand).throwIfFailed("set OPP standby")
			sicp.execute(PowerOff.instance).throwIfFailed("power off")
		} catch (ex: CancellationException) {
			throw ex
		} catch (ex: Throwable) {
			Timber.e(ex) { "Failed to power off. Is LAN Control enabled?" }
			return
		}

		// Best effort: a failure to hide the OSD is ignored.
		runCatching { sicp.execute(HideOsd.instance) }
	}
}
