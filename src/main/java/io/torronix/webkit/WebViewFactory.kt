/*
 * Holds process-wide state for the WebView provider. loadProvider finds the newest installed
 * provider through WebViewProviderInstaller, creates a package context that includes its code, and
 * records both. getLoadedPackage reports the recorded package, which WebViewProviderInstaller
 * prefers over the platform's. A separate flag turns on link dispatching once it is set.
 */
package io.torronix.webkit

import android.content.Context
import android.content.pm.PackageInfo

/**
 * Loads the selected WebView provider package into this process.
 */
object WebViewFactory {

	/**
	 * Volatile so that state written by loadProvider on one thread is seen by readers on other
	 * threads.
	 */
	@Volatile
	private var providerContext: Context? = null

	@Volatile
	private var providerPackage: PackageInfo? = null

	@Volatile
	@JvmStatic
	var linkDispatcherEnabled: Boolean = false
		private set

	/** Loads the code of the selected provider package; fails when none is installed. */
	@JvmStatic
	fun loadProvider(context: Context) {
		val packageInfo = checkNotNull(WebViewProviderInstaller.getInstalledPackage(context)) { "No WebView provider installed." }
		// The context is created before the package is recorded; if creation throws,
		// getLoadedPackage keeps reporting the earlier state.
		providerContext = context.createPackageContext(
			packageInfo.packageName,
			Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY,
		)
		providerPackage = packageInfo
	}

	/** The provider package loaded into this process, or null when none is. */
	@JvmStatic
	fun getLoadedPackage(): PackageInfo? = providerPackage

	/** Links that WebViews of this process open go through the app's dispatcher from now on. */
	@JvmStatic
	fun initLinkDispatcherActivity() {
		linkDispatcherEnabled = true
	}
}
