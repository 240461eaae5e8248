/*
 * Drives Philips display power through SICP commands, always awaiting the scalar manager before a
 * command is sent. Screen state comes from Android's PowerManager on BDL10T models and from a SICP
 * power-state query on every other model. Power-on and standby each send a SetPowerState request
 * and check the reply. On display models both also set power-save mode MODE4, after power-on and
 * before standby. Screen-off first leaves an active screensaver, and the other delegates in this
 * package wrap this class and forward to it.
 */
package sos.control.power.display.philips

import android.os.PowerManager

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.GetPowerState
import io.torronix.vendor.philips.sicp.command.SetPowerState
import io.torronix.vendor.philips.sicp.report.PowerStateReport

import sos.control.power.display.android.AndroidTvDisplayPower
import sos.control.power.display.philips.powersave.PowerSaveManager
import sos.control.power.display.philips.powersave.PowerSaveMode
import sos.control.power.display.philips.screensaver.ScreensaverFix
import sos.device.Device

import app.text.BridgeHelpers

internal class PhilipsDisplayPowerDelegate(
	private val sicp: PhilipsSicp,
	private val scalarManager: ScalarManager,
	private val powerSaveManager: PowerSaveManager,
	private val screensaverFix: ScreensaverFix,
	private val powerManager: PowerManager,
) : AndroidTvDisplayPower.Delegate {

	/**
	 * Any Philips-brand device reports support; the 24BDL4151T wrapper narrows this further.
	 */
	override suspend fun isPowerSupported(): Boolean =
		Device.isPhilipsBrand

	/**
	 * BDL10T models skip both the scalar wait and SICP, reading the Android screen state instead.
	 */
	override suspend fun isScreenOn(): Boolean = when {
		Device.isBdl10TModel -> powerManager.isScreenOn
		else -> {
			scalarManager.awaitReady()
			isScreenOnSicp()
		}
	}

	override suspend fun isPowerSaveEnabled(): Boolean =
		Device.isPhilipsDisplayModel

	/**
	 * Parses the GetPowerState reply into a PowerStateReport and returns its power flag. A null
	 * reply throws NullPointerException at the !!, and the cast throws ClassCastException if the
	 * parser returns another report type.
	 */
	private suspend fun isScreenOnSicp(): Boolean {
		val request = GetPowerState.instance
		val reply = sicp.execute(request)!!
		reply.assertSuccess("GetPowerState")
		return (BridgeHelpers.parsePhilipsReport(request, reply) as PowerStateReport).power
	}

	override suspend fun screenOn() {
		scalarManager.awaitReady()

		// When the reply byte at index 1 equals 24, assertSuccess is skipped; any other value must
		// pass it before the power-save step runs.
		SetPowerState.POWER_ON.let { request ->
			val reply = sicp.execute(request)!!
			/* A reply value of 24 at index 1 is accepted without the check. */
			if (reply.data[1].toInt() != 24) {
				reply.assertSuccess(request.toString())
			}
		}

		// Non-display Philips devices return here, so only display models get power-save mode set.
		if (!Device.isPhilipsDisplayModel) return

		powerSaveManager.setPowerSaveMode(PowerSaveMode.MODE4)
	}

	override suspend fun screenOff(force: Boolean) {
		// An active screensaver is exited first, even before the scalar wait.
		if (screensaverFix.isActive()) {
			screensaverFix.exitScreensaver()
		}

		scalarManager.awaitReady()

		// MODE4 is applied before standby on display models, the same mode screenOn sets after
		// power-on.
		if (Device.isPhilipsDisplayModel) {
			powerSaveManager.setPowerSaveMode(PowerSaveMode.MODE4)
		}

		// Unlike power-on, the standby reply has no exemption and is always asserted.
		SetPowerState.STANDBY.let { request ->
			sicp.execute(request)!!.assertSuccess(request.toString())
		}
	}

	class MetroFactory(
		private val sicpProvider: Provider<PhilipsSicp>,
		private val scalarManagerProvider: Provider<ScalarManager>,
		private val powerSaveManagerFactory: Provider<PowerSaveManager>,
		private val screensaverFixFactory: Provider<ScreensaverFix>,
		private val powerManagerProvider: Provider<PowerManager>,
	) : Factory<PhilipsDisplayPowerDelegate> {
		/**
		 * Each invoke pulls a value from every provider; whether those values are shared depends
		 * on the providers.
		 */
		override fun invoke(): PhilipsDisplayPowerDelegate {
			return PhilipsDisplayPowerDelegate(
				sicp = sicpProvider(),
				scalarManager = scalarManagerProvider(),
				powerSaveManager = powerSaveManagerFactory(),
				screensaverFix = screensaverFixFactory(),
				powerManager = powerManagerProvider(),
			)
		}

		companion object
	}
}
