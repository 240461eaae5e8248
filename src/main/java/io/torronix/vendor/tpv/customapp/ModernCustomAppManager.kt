/*
 * Sets a custom launcher app through TPV's signage settings provider, writing its label, its
 * intent URI and, on Philips BDL T models, a boot source, all through NameValueTable at
 * Settings.Signage.CONTENT_URI. canSetLauncher only checks that the com.tpv.providers.signage
 * provider resolves, with no SDK or model test. Each key is read first and written only when it
 * differs, so the same call repeated makes no writes.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import com.tpv.providers.signage.Settings
import dev.zacsweers.metro.Inject
import sos.device.Device

@Inject
class ModernCustomAppManager(
	private val resolver: ContentResolver,
	private val packageManager: PackageManager,
) : CustomAppManager {

	override suspend fun canSetLauncher(): Boolean
		= packageManager.resolveContentProvider("com.tpv.providers.signage", 0) != null

	override suspend fun setLauncher(name: ComponentName) {
		// Uses the app's label rather than its package id; a package that is not installed throws
		// NameNotFoundException here.
		val pdPackageName = name.packageName
			.let { packageManager.getApplicationInfo(it, 0) }
			.loadLabel(packageManager)
			.toString()
		if (Settings.NameValueTable.getString(resolver, Settings.Signage.CONTENT_URI, "pd_apk_package_name") != pdPackageName) {
			Settings.NameValueTable.putString(
				resolver,
				Settings.Signage.CONTENT_URI,
				"pd_apk_package_name",
				pdPackageName,
			)
		}

		// The stored value is the intent: scheme form of an Intent carrying only the component.
		val intentUri: String = Intent().setComponent(name)
			.toUri(Intent.URI_INTENT_SCHEME)
		if (Settings.NameValueTable.getString(resolver, Settings.Signage.CONTENT_URI, "pd_apk_package_intent_uri") != intentUri) {
			Settings.NameValueTable.putString(
				resolver,
				Settings.Signage.CONTENT_URI,
				"pd_apk_package_intent_uri",
				intentUri,
			)
		}

		// On these models, also boot into the custom app.
		if (Device.isPhilipsBdlTModel) {
			if (Settings.NameValueTable.getString(resolver, Settings.Signage.CONTENT_URI, "pd_boot_on_source_id") != "CustomApp") {
				Settings.NameValueTable.putString(
					resolver,
					Settings.Signage.CONTENT_URI,
					"pd_boot_on_source_id",
					"CustomApp",
				)
			}
		}
	}
}
