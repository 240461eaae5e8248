package sos.control.power.display.philips

import android.os.PowerManager

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.cc.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.GetPowerState
import io.torronix.vendor.philips.sicp.command.SetPowerState
import io.torronix.vendor.philips.sicp.report.PowerStateReport

import sos.cc.injection.AndroidModule
import sos.cc.injection.BaseSicpModule
import sos.cc.injection.WhitelabelPowerModule
import sos.control.power.display.android.AndroidTvDisplayPower
import sos.control.power.display.philips.powersave.PowerSaveManager
import sos.control.power.display.philips.powersave.PowerSaveMode
import sos.control.power.display.philips.screensaver.ScreensaverFix
import sos.device.Device

import unnamed.CodecUtils

internal class PhilipsDisplayPowerDelegate(
	private val sicp: PhilipsSicp,
	private val scalarManager: ScalarManager,
	private val powerSaveManager: PowerSaveManager,
	private val screensaverFix: ScreensaverFix,
	private val powerManager: PowerManager,
) : AndroidTvDisplayPower.Delegate {

	override suspend fun isPowerSupported(): Boolean =
		Device.isPhilipsBrand

	override suspend fun isScreenOn(): Boolean = when {
		// BDL10T models read the screen state from PowerManager, without waiting for the scalar or
		// sending SICP.
		Device.isBdl10TModel -> powerManager.isScreenOn
		else -> {
			// SICP requests are sent only after the scalar is ready. screenOn and screenOff follow
			// the same rule.
			scalarManager.awaitReady()
			isScreenOnSicp()
		}
	}

	override suspend fun isPowerSaveEnabled(): Boolean =
		Device.isPhilipsDisplayModel

	private suspend fun isScreenOnSicp(): Boolean {
		val request = GetPowerState
		val reply = sicp(request)
		reply.throwIfNot("GetPowerState")
		// The cast throws if the parsed reply is not a PowerStateReport.
		return (CodecUtils.parseReply(request, reply) as PowerStateReport).on
	}

	override suspend fun screenOn() {
		scalarManager.awaitReady()

		SetPowerState.powerStateTwo.let { request ->
			val reply = sicp(request)
			/* A reply value of 24 at index 1 is accepted without the check. */
			if (reply.payload.valueAt(1) != 24) {
				reply.throwIfNot(request.toString())
			}
		}

		// Power-save mode is set only after the power-on request has been accepted. Models that
		// are not display models stop here.
		if (!Device.isPhilipsDisplayModel) return

		powerSaveManager.setPowerSaveMode(PowerSaveMode.MODE4)
	}

	override suspend fun screenOff(force: Boolean) {
		// An active screensaver is exited before the display is powered off.
		if (screensaverFix.isActive()) {
			screensaverFix.exitScreensaver()
		}

		scalarManager.awaitReady()

		// Here power-save mode is set before the power-off request, the reverse of screenOn. If
		// the request then fails, the mode has already changed.
		if (Device.isPhilipsDisplayModel) {
			powerSaveManager.setPowerSaveMode(PowerSaveMode.MODE4)
		}

		SetPowerState.powerStateOne.let { request ->
			sicp(request).throwIfNot(request.toString())
		}
	}

	class MetroFactory(
		private val sicpProvider: Provider<PhilipsSicp>,
		private val scalarManagerProvider: BaseSicpModule.ProvideScalarManagerMetroFactory,
		private val powerSaveManagerFactory: WhitelabelPowerModule.PowerSaveManagerMetroFactory,
		private val screensaverFixFactory: ScreensaverFix.MetroFactory,
		private val powerManagerProvider: AndroidModule.PowerManagerMetroFactory,
	) : Factory<PhilipsDisplayPowerDelegate> {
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
