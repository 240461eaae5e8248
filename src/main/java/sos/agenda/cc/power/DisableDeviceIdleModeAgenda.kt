/*
 * Runs a setup step that, when deviceIdle.whitelist() reports it eligible, first asks
 * deviceIdle.systemWhitelist() and then calls deviceIdle.userWhitelist(), returning true once that
 * call is made. InteractiveAgendaGate decides whether the step runs interactively, and
 * FalseActivityResultContract serves as its result contract.
 */
package sos.agenda.cc.power

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import java.util.concurrent.CancellationException
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.agenda.interactive.InteractiveAgendaGate
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.deviceidle.DeviceIdle
import timber.log.Timber
import unnamed.signatureTimeout

class DisableDeviceIdleModeAgenda @Inject constructor(
	private val deviceIdle: DeviceIdle,
) : SilentInteractiveAgenda {
	val delayMillis: Long get() = signatureTimeout

	override fun describe(activity: InteractiveSetupActivity): String =
		activity.getString(R.string.agenda_message_power_management)

	override suspend fun isEligible(signatureKey: Bundle?): Boolean = deviceIdle.whitelist()

	override suspend fun perform(signatureKey: Bundle?): Boolean {
		try {
			// A false answer ends the step with false and skips userWhitelist().
			if (!deviceIdle.systemWhitelist()) return false
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			// If the check fails, go on and disable the mode anyway.
		}

		deviceIdle.userWhitelist()
		Timber.d("Device Idle mode disabled.")
		return true
	}

	override suspend fun shouldPerformInteractively(): Boolean =
		InteractiveAgendaGate.shouldPerformInteractively(this, Bundle.EMPTY)

	override fun resultContract(): ActivityResultContract<*, *> =
		FalseActivityResultContract
}
