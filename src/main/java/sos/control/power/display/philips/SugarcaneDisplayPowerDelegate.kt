/*
 * Adapts the shared Philips display power delegate for Sugarcane devices. Support, screen state
 * and screen-off are forwarded, and power-save is always reported as enabled. Turning the screen
 * on never sends a power command itself: screenOn checks the current state and hands off to the
 * device rebooter when the screen is off.
 */
package sos.control.power.display.philips

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import sos.control.power.DeviceRebooter
import sos.control.power.display.android.AndroidTvDisplayPower

/**
 * On screenOn, reboots the device if the screen is off.
 */
internal class SugarcaneDisplayPowerDelegate(
    private val displayPower: PhilipsDisplayPowerDelegate,
    private val rebooter: DeviceRebooter,
) : AndroidTvDisplayPower.Delegate {
	override suspend fun isPowerSupported(): Boolean =
		displayPower.isPowerSupported()

	override suspend fun isScreenOn(): Boolean =
		displayPower.isScreenOn()

	/**
	 * Reports true on every device, unlike the inner delegate's display-model check.
	 */
	override suspend fun isPowerSaveEnabled(): Boolean = true

	override suspend fun screenOn() {
		// The state query goes through the inner delegate, so it takes the same PowerManager or
		// SICP path as isScreenOn.
		if (displayPower.isScreenOn()) return
		rebooter.rebootDevice()
	}

	override suspend fun screenOff(force: Boolean) {
		displayPower.screenOff(force)
	}

	class MetroFactory(
		private val displayPowerFactory: PhilipsDisplayPowerDelegate.MetroFactory,
		private val rebooterProvider: Provider<DeviceRebooter>,
	) : Factory<SugarcaneDisplayPowerDelegate> {
		/**
		 * Each invoke builds a new inner delegate through its factory.
		 */
		override fun invoke(): SugarcaneDisplayPowerDelegate {
			return SugarcaneDisplayPowerDelegate(
				displayPower = displayPowerFactory(),
				rebooter = rebooterProvider(),
			)
		}

		companion object
	}
}
