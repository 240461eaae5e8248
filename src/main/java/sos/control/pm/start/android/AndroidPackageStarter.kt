/*
 * Starts another installed app's activity by package name, with the strategy picked by Mode. On
 * install, it first tries a MAIN intent carrying a custom category and falls back to the package's
 * launch intent from FrontDoor. Auto-start parses an intent declared in the app's metadata and
 * falls back to that same launch intent. Each started intent gets FLAG_ACTIVITY_NEW_TASK, and the
 * result says whether a start was issued.
 */
package sos.control.pm.start.android

import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import sos.cc.api.intent.IntentParser
import sos.control.pm.start.Mode
import sos.control.pm.start.PackageStarter
import sos.extra.launchintent.FrontDoor

class AndroidPackageStarter(
	private val context: Context,
	pm: PackageManager,
	dpm: DevicePolicyManager,
) : PackageStarter {

	override fun start(
		packageName: String,
		mode: Mode,
	): Boolean = when (mode) {
		Mode.ON_INSTALL -> startOnInstall(packageName)
		Mode.AUTO_START -> startAutoStart(packageName)
	}

	private fun startOnInstall(packageName: String): Boolean =
		Intent()
			.setPackage(packageName)
			.setAction(Intent.ACTION_MAIN)
			.addCategory(CATEGORY_PACKAGE_STARTER)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.apply {
				try {
					// The return inside apply exits startOnInstall, so the fallback runs only when
					// no activity matches.
					context.startActivity(this)
					return true
				} catch (e: ActivityNotFoundException) {
					// no-op
				}
			}.run {
				context.packageManager
					.let { FrontDoor(it, packageName) }
					.launchIntentLazy
					.value
					?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
					?.apply { context.startActivity(this) }
					?.let { return true }
				// Reached only when FrontDoor yields no launch intent.
				return false
			}

	private fun startAutoStart(packageName: String): Boolean =
		try {
			context.packageManager.run {
				// The metadata value may be null, and IntentParser then returning null selects the
				// FrontDoor fallback.
				getApplicationInfo(packageName, PackageManager.GET_META_DATA)
					.metaData
					.let { it?.get(META_INTENT) }
					.let { getResourcesForApplication(packageName) to it }
					.let { IntentParser.parseIntent(it.second, it.first, packageName) }
					?: FrontDoor(context.packageManager, packageName)
						.launchIntentLazy
						.value
			}
		} catch (e: PackageManager.NameNotFoundException) {
			// A missing package becomes null, so the chain returns false.
			null
		} ?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
			?.apply { context.startActivity(this) }
			?.let { return true }
			?: return false

	companion object {
		private const val CATEGORY_PACKAGE_STARTER = "io.torronix.intent.category.PACKAGE_STARTER"
		private const val META_INTENT = "io.torronix.cc.sdk.autostart.INTENT"
	}
}
