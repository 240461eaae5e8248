/*
 * Sets a custom launcher app by writing its label, its intent URI and, on Philips BDL T models, a
 * boot source into Settings.System. canSetLauncher limits this to pre-M devices that are Philips
 * display or BenQ SL models. setLauncher reads each key first and writes it only when the stored
 * value differs, so repeating a call with the same component writes nothing.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import dev.zacsweers.metro.Inject
import sos.device.Device

@Inject
class LegacyCustomAppManager(
	private val resolver: ContentResolver,
	private val packageManager: PackageManager,
) : CustomAppManager {

	override suspend fun canSetLauncher(): Boolean
		= Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (Device.isPhilipsDisplayModel
			|| Device.isBenqSlModel)

	override suspend fun setLauncher(name: ComponentName) {
		// The stored name is the app's user-visible label, not its package id; getApplicationInfo
		// throws NameNotFoundException if the package is not installed.
		val pdPackageName = name.packageName
			.let { packageManager.getApplicationInfo(it, 0) }
			.loadLabel(packageManager)
			.toString()
		if (Settings.System.getString(resolver, "pd_apk_package_name") != pdPackageName) {
			Settings.System.putString(
				resolver,
				"pd_apk_package_name",
				pdPackageName,
			)
		}

		// A component com.x/.Main gives a URI like intent:#Intent;component=com.x/.Main;end.
		val intentUri: String = Intent().setComponent(name)
			.toUri(Intent.URI_INTENT_SCHEME)
		if (Settings.System.getString(resolver, "pd_apk_package_intent_uri") != intentUri) {
			Settings.System.putString(
				resolver,
				"pd_apk_package_intent_uri",
				intentUri,
			)
		}

		// On these models, also boot into the custom app.
		if (Device.isPhilipsBdlTModel) {
			if (Settings.System.getString(resolver, "pd_boot_on_source_id") != "CustomApp") {
				Settings.System.putString(
					resolver,
					"pd_boot_on_source_id",
					"CustomApp",
				)
			}
		}
	}
}
