/*
 * Makes the app's admin component the Device Owner by running the dpm shell command through a
 * Runner on the IO dispatcher, while waiting briefly for the system's owner-change broadcast.
 * perform returns false when the app already owns the device and true once it does. isEligible
 * requires Lollipop or later and an available runner.
 */
package sos.agenda.cc.admin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract
import io.torronix.cc.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import sos.agenda.cc.BackgroundThread
import sos.agenda.interactive.FalseActivityResultContract
import sos.agenda.interactive.SilentInteractiveAgenda
import sos.agenda.interactive.shouldPerformInteractively
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.broadcastreceiver.ktx.awaitBroadcast
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import timber.log.Timber

internal class SetDeviceOwnerAgenda(
		private val context: Context,
		private val dpm: DevicePolicyManager,
		private val admin: ComponentName,
		private val runner: Runner
) : SilentInteractiveAgenda {

	private val dispatcher: CoroutineDispatcher = Dispatchers.IO

	override suspend fun perform(args: Bundle?): Boolean = withContext(dispatcher) {
		val packageName = admin.packageName
		if (dpm.isDeviceOwnerApp(packageName)) return@withContext false
		val cmd = "dpm set-device-owner " +
				admin.flattenToShortString()
		// coroutineScope returns only once the command has exited and the listener has either
		// received the broadcast or timed out after 1000 ms. If the command throws, the listener
		// is cancelled.
		try {
			coroutineScope {
				// Give the system up to a second to announce the new Device Owner.
				launch {
					withTimeoutOrNull(1000L) { awaitDeviceOwnerChanged() }
				}
				runner.execute(cmd).waitFor().let {
					// Any non-zero exit status, such as 1, is turned into an exception so the
					// catch below can check whether ownership was granted anyway.
					if (it != 0) throw AbnormalTerminationException(it, cmd)
				}
			}
		} catch (e: AbnormalTerminationException) {
			// A failed command is fine as long as the app ended up as the Device Owner.
			if (!dpm.isDeviceOwnerApp(admin.packageName)) throw e
		}
		if (Timber.isLoggable(Log.DEBUG, null)) {
			Timber.log(3, null, null, "$packageName just became the Device Owner.")
		}
		true
	}

	override suspend fun isEligible(args: Bundle?):Boolean {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			withContext(dispatcher) {
				runner.isAvailable
					}
		else false
	}
	override fun resultContract(): ActivityResultContract<*, *> = FalseActivityResultContract
	override fun describe(activity: InteractiveSetupActivity):String = activity.getString(R.string.agenda_message_checking_permissions)
	suspend fun shouldPerform() = shouldPerformInteractively()

	/**
	 * Registers for the broadcast with callbacks delivered on the shared background thread's
	 * handler.
	 */
	private suspend fun awaitDeviceOwnerChanged() = awaitBroadcast(
			context,
			IntentFilter("android.app.action.DEVICE_OWNER_CHANGED"),
			null,
			BackgroundThread.handler
	)
}
