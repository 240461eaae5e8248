/*
 * Decides whether interactive setup must change the Sharp monitor control select setting. It also
 * supplies the contract that launches SharpMonitorControlSelectActivity through a
 * TrampolineActivity with an OK dialog. The check requires a Sharp device on API 24 or later and
 * queries the current value over SICP. It requests the step only when that query succeeds and the
 * value is not 2.
 */
package sos.agenda.vendor.sharp

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetMonitorControlSelect
import io.torronix.vendor.sharp.sicp.report.MonitorControlSelectReport
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.device.Device
import sos.extra.activity.trampoline.DialogSpec
import sos.extra.activity.trampoline.TrampolineActivity

class SharpMonitorControlSelectAgenda(
		private val sharp: SharpSicp
) : InteractiveAgenda {

	private val activityResultContract = SimpleActivityResultContract { context: Context ->
		TrampolineActivity.createIntent(context,
				Intent(context, SharpMonitorControlSelectActivity::class.java),
				null,
				DialogSpec {
					message = R.string.sos_sharp_sicp_message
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
		if (!Device.isSharp) {
			return false
		}

		// Devices below Android N (API 24) are skipped before any SICP query is sent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false
		}

		val riCommand = GetMonitorControlSelect.instance
		val reply = sharp.execute(riCommand)
		if (reply.isSuccess) {
			// The command's own report factory decodes the reply. The cast assumes this factory
			// yields a MonitorControlSelectReport.
			val result = riCommand.reportFactory.create(reply) as MonitorControlSelectReport
			// Already selected, nothing to change.
			if (result.monitorControlSelect == 2) {
				return false
			}
		} else {
			// A failed query skips the step rather than prompting when the current value is
			// unknown.
			return false
		}

		return true
	}
}
