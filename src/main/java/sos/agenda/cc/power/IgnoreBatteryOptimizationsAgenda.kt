/*
 * Gets this app exempted from battery optimizations on API 23 (M) and above. Unattended, perform()
 * adds the package to the DeviceIdle whitelist unless PowerManager already reports it exempt.
 * Interactively, the same silent path is tried first. The system request dialog is wanted only if
 * the app is still not exempt and a visible activity handles the request.
 */
package sos.agenda.cc.power

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import dev.zacsweers.metro.Inject
import io.torronix.cc.R
import sos.agenda.cc.map
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.extra.deviceidle.DeviceIdle
import timber.log.Timber
import unnamed.signatureTimeout

class IgnoreBatteryOptimizationsAgenda @Inject constructor(
	private val context: Context,
	private val powerManager: PowerManager,
	private val deviceIdle: DeviceIdle,
) : UnattendedAgenda, InteractiveAgenda {
	override val delayMillis: Long get() = signatureTimeout

	override fun describe(activity: InteractiveSetupActivity): String =
		activity.getString(R.string.agenda_message_power_management)

	private val packageName: String = context.packageName

	/**
	 * Built once at construction, with a package: URI that scopes the request to this app.
	 */
	private val intent: Intent =
		Intent(
			ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
		).setData(Uri.parse("package:$packageName"))

	/**
	 * The dialog's own result is ignored, and the contract re-reads isBatteryOptimizationIgnored
	 * after the dialog returns.
	 */
	private val activityResultContract: ActivityResultContract<*, *> =
		SimpleActivityResultContract { intent }.map { isBatteryOptimizationIgnored }

	override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

	override suspend fun isEligible(signatureKey: Bundle): Boolean =
		SDK_INT >= M && deviceIdle.whitelist()

	override suspend fun perform(signatureKey: Bundle): Boolean {
		if (SDK_INT < M) return false
		// Below M, and when the app is already exempt, the method returns false, so false means
		// nothing was changed here.
		if (isBatteryOptimizationIgnored) return false
		deviceIdle.addToWhitelist(packageName)
		Timber.d("Device Idle mode disabled for $packageName.")
		return true
	}

	override suspend fun shouldPerformInteractively(): Boolean {
		if (Build.VERSION.SDK_INT < M) return false
		// The return value is ignored because the exemption is checked again just below.
		if (isEligible(Bundle.EMPTY)) perform(Bundle.EMPTY)
		// A null at any step, such as no resolving activity, falls back to false.
		return !this.isBatteryOptimizationIgnored &&
			intent
				.resolveActivity(context.packageManager)
				// Some Android devices has an activity for the intent but with NO_DISPLAY theme.
				?.let { context.packageManager.getActivityInfo(it, 0) }
				?.let { it.theme != android.R.style.Theme_NoDisplay }
				?: false
	}

	/**
	 * Read from PowerManager on each access and never cached, so it reflects changes made by
	 * perform() or the dialog.
	 */
	private val isBatteryOptimizationIgnored: Boolean
		@RequiresApi(M)
		get() = powerManager.isIgnoringBatteryOptimizations(packageName)
}
