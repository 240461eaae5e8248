/*
 * Decides whether the interactive setup should enable Philips SICP, and supplies the contract that
 * launches the step. shouldPerformInteractively checks three things in order: the device brand,
 * the current setting, and whether the feature is supported. It asks for the step only when the
 * device is a Philips, SICP is off and the feature is supported. The contract wraps
 * EnablePhilipsSicpActivity in a TrampolineActivity intent whose DialogSpec carries a message and
 * an OK button.
 */
package sos.agenda.vendor.philips

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings
import kotlinx.coroutines.flow.first
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.device.Device
import sos.extra.activity.trampoline.DialogSpec
import sos.extra.activity.trampoline.TrampolineActivity

class EnablePhilipsSicpAgenda(
		private val settings: PhilipsSicpLanSettings
) : InteractiveAgenda {
	
	/**
	 * The contract is built once per agenda, and the lambda builds a fresh intent from whatever
	 * context the launch supplies.
	 */
	private val activityResultContract = SimpleActivityResultContract { context: Context ->
		TrampolineActivity.createIntent(context,
				Intent(context, EnablePhilipsSicpActivity::class.java),
				null,
				DialogSpec {
					message = R.string.sos_philips_sicp_message
					positiveButton = android.R.string.ok
				}
		)
	}
	
	override fun resultContract(): ActivityResultContract<*, *> =
		activityResultContract
	
	override fun describe(activity: InteractiveSetupActivity): String {
		return activity.getString(R.string.agenda_message_checking_permissions)
	}
	
	override suspend fun shouldPerformInteractively(): Boolean {
		if (!Device.isPhilips) {
			return false
		}
		
		// Only the first value of the flow is read, so a setting that is already on skips the step
		// with one check.
		if (settings.sicpLanEnabled.first()) {
			return false
		}
		
		val supported = settings.isSupported()
		if (!supported) {
			return false
		}
		
		return true
	}
}
