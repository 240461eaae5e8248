/*
 * Finds WebView provider packages. getInstalledPackage scans every installed package with its
 * meta-data and keeps the highest versionCode among those that carry the library key, so with
 * providers at 100 and 120 it picks 120. getCurrentWebViewPackage prefers what WebViewFactory has
 * loaded over the platform's answer. getCurrentProviderPackage prefers an installed provider over
 * both.
 */
package io.torronix.webkit

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.webkit.WebViewCompat

/**
 * The WebView provider this app selects for itself: the newest installed package that names a
 * WebView library in its meta-data, beside the platform's current WebView package.
 */
object WebViewProviderInstaller {

	/**
	 * The presence of this meta-data key marks a package as a provider; its value is only checked
	 * for being non-null.
	 */
	private const val WEBVIEW_LIBRARY = "com.android.webview.WebViewLibrary"

	/** The newest installed WebView provider package, or null when none is installed. */
	@JvmStatic
	@Suppress("DEPRECATION")
	fun getInstalledPackage(context: Context): PackageInfo? =
		context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
			.filter { it.applicationInfo?.metaData?.getString(WEBVIEW_LIBRARY) != null }
			.maxByOrNull { it.versionCode }

	/** The WebView package of this process: the provider loaded into it, else the platform's. */
	@JvmStatic
	fun getCurrentWebViewPackage(context: Context): PackageInfo? =
		WebViewFactory.getLoadedPackage() ?: WebViewCompat.getCurrentWebViewPackage(context)

	/** The provider this app uses: the newest installed one, else the platform's. */
	@JvmStatic
	fun getCurrentProviderPackage(context: Context): PackageInfo? =
		getInstalledPackage(context) ?: getCurrentWebViewPackage(context)
}
