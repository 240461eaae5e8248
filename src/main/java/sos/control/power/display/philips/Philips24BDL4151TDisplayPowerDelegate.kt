/*
 * Wraps the shared Philips display power delegate for one display model. Screen state, power-save
 * and screen-off calls pass through unchanged, while power support also requires this model's
 * device check. After powering on, it reads the first emitted device assignment and sends a SICP
 * input-source command only when that assignment is verified. MetroFactory builds the inner
 * delegate, the SICP client and the assignment from their factories and providers.
 */
package sos.control.power.display.philips

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.torronix.vendor.philips.sicp.PhilipsSicp
import io.torronix.vendor.philips.sicp.command.SetInputSource

import kotlinx.coroutines.flow.first

import sos.assignment.ReadOnlyDeviceAssignment
import sos.assignment.Verification
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.control.power.display.android.AndroidTvDisplayPower
import sos.device.Device

/**
 * Philips 24BDL4151T switches the input source after display power on.
 */
internal class Philips24BDL4151TDisplayPowerDelegate(
	private val displayPower: PhilipsDisplayPowerDelegate,
	private val sicp: PhilipsSicp,
	private val assignment: ReadOnlyDeviceAssignment,
) : AndroidTvDisplayPower.Delegate {

	/**
	 * The model flag is tested first, so the inner brand check runs only on this model.
	 */
	override suspend fun isPowerSupported(): Boolean =
		Device.isPhilips24Bdl4151t && displayPower.isPowerSupported()

	override suspend fun isScreenOn(): Boolean = displayPower.isScreenOn()

	override suspend fun isPowerSaveEnabled(): Boolean = displayPower.isPowerSaveEnabled()

	override suspend fun screenOn() {
		// Power-on runs before the assignment is read; if it throws, no input switch is attempted.
		displayPower.screenOn()

		/* Switch the input source only if the assignment is verified. */
		val confirmed = assignment
			.assignmentFlow()
			.first()
			.let { it is Verification.Verified }

		// Any assignment state other than Verified leaves the input source as it is, with no error
		// raised.
		if (confirmed) {
			sicp(SetInputSource(24))
				.throwIfNot("set input source")
		}
	}

	override suspend fun screenOff(force: Boolean) {
		displayPower.screenOff(force)
	}

	class MetroFactory(
		private val displayPowerFactory: PhilipsDisplayPowerDelegate.MetroFactory,
		private val sicpProvider: Provider<PhilipsSicp>,
		private val assignmentFactory: DataStoreDeviceAssignment.MetroFactory,
	) : Factory<Philips24BDL4151TDisplayPowerDelegate> {
		/**
		 * Each invoke builds a fresh inner delegate through its factory rather than sharing one
		 * instance.
		 */
		override fun invoke(): Philips24BDL4151TDisplayPowerDelegate {
			val displayPower = displayPowerFactory()
			val sicp = sicpProvider()
			val assignment = assignmentFactory()

			return Philips24BDL4151TDisplayPowerDelegate(
				displayPower = displayPower,
				sicp = sicp,
				assignment = assignment,
			)
		}

		companion object
	}
}
