package io.torronix.webkit

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.webkit.WebViewCompat

/**
 * The custom WebView provider this app selects for itself, remembered in its preferences by
 * package name, beside the platform's current WebView package.
 */
object WebViewProviderInstaller {

	private const val PREFS = "io.torronix.webkit.provider"
	private const val KEY_PACKAGE = "package"

	/** The selected provider package, or null when none is selected or it is not installed. */
	@JvmStatic
	fun getInstalledPackage(context: Context): PackageInfo? {
		val packageName = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PACKAGE, null)
			?: return null
		return try {
			context.packageManager.getPackageInfo(packageName, 0)
		} catch (e: PackageManager.NameNotFoundException) {
			null
		}
	}

	/** Selects [packageName] as this app's WebView provider from its next start. */
	@JvmStatic
	fun setInstalledPackage(context: Context, packageName: String?) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PACKAGE, packageName).apply()
	}

	/** The platform's current WebView package. */
	@JvmStatic
	fun getCurrentWebViewPackage(context: Context): PackageInfo? = WebViewCompat.getCurrentWebViewPackage(context)

	/** The provider this app uses: the selected one, else the platform's. */
	@JvmStatic
	fun getCurrentProviderPackage(context: Context): PackageInfo? =
		getInstalledPackage(context) ?: getCurrentWebViewPackage(context)
}
