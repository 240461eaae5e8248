/*
 * Decides during setup whether the user must be shown the EULA screen, and supplies the intent
 * contract that opens it.
 */
package sos.cc.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.view.ContextThemeWrapper
import io.torronix.cc.R
import sos.agenda.cc.SimpleActivityResultContract
import sos.agenda.interactive.InteractiveAgenda
import sos.cc.legal.eula.EulaManager
import sos.cc.ui.provisioning.InteractiveSetupActivity
import timber.log.Timber

internal class AgreeWithEulaAgenda(
	private val context: Context,
	private val eulas: EulaManager
) : InteractiveAgenda {

	/**
	 * The intent is limited to this app's package, so only an activity here with the EULA category
	 * can handle it.
	 */
	private val activityResultContract = SimpleActivityResultContract { context: Context ->
		Intent(Intent.ACTION_VIEW)
			.addCategory("io.torronix.intent.category.EULA")
			.setPackage(context.packageName)
	}

	override fun resultContract(): ActivityResultContract<*, *> = activityResultContract

	override fun describe(activity: InteractiveSetupActivity): String {
		return activity.getString(R.string.agenda_message_checking_eula)
	}

	override suspend fun shouldPerformInteractively(): Boolean {
		// Without WebView support the EULA screen cannot be shown, so the step is skipped rather
		// than blocking setup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && !context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
			Timber.w("Can't show EULA, WebView isn't supported.")
			return false
		}
		try {
			// Building a throwaway WebView on a themed context checks that a working
			// implementation loads. Any exception skips the step.
			val contextWrapper: Context = ContextThemeWrapper(context, android.R.style.Theme)
			WebView(contextWrapper)
		} catch (e: Exception) {
			Timber.e(e, "WebView implementation is missing or broken.")
			return false
		}

		// With no latest EULA the version is 0, so 0 < 0 is false and nothing is shown. With
		// latest 3 and agreed 2, 2 < 3 is true and the screen opens.
		val latestEulaVersion = eulas.latestEula()?.version ?: 0
		val userAgreesTo = eulas.agreedVersion()
		return userAgreesTo < latestEulaVersion
	}
}
