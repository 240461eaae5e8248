package sos.agenda.cc.webview.update

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import sos.agenda.unattended.UnattendedAgenda
import sos.control.pm.install.helper.DownloadSpec
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.VerifySpec
import timber.log.Timber
import unnamed.signatureTimeout

/**
 * Updates each installed WebView provider (a package naming its WebView library in its meta-data)
 * that targets an SDK below the device's, from the operator's package server.
 */
class UpdateWebViewAgenda(
	private val packageManager: PackageManager,
	private val helper: PackageInstallHelper2,
) : UnattendedAgenda {

	/** What the outdated filter reads of a WebView package. */
	class WebViewInfoProvider(val packageInfo: PackageInfo) {
		val packageName: String get() = packageInfo.packageName
		val targetSdkVersion: Int get() = packageInfo.applicationInfo!!.targetSdkVersion
	}

	override val delayMillis: Long
		get() = signatureTimeout

	override suspend fun isEligible(bundle: Bundle): Boolean = helper.canInstallPackage()

	override suspend fun perform(bundle: Bundle): Boolean = UpdateWebViewLock.mutex.withLock {
		val outdated = webViews().filter { WebViewOutdatedFilter().invoke(it) as Boolean }
		// Every outdated one is tried, even after one fails.
		outdated.map { webView ->
			logger.d { "Updating ${webView.packageName} (target SDK ${webView.targetSdkVersion})..." }
			helper.installPackage(webView.packageName, null, DownloadSpec.ByOperator(webView.packageName, "latest", null),
				VerifySpec(webView.packageName), Options.DEFAULT_OPTIONS)
		}.all { it }
	}

	private suspend fun webViews(): List<WebViewInfoProvider> = withContext(Dispatchers.IO) {
		packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
			.filter { it.applicationInfo?.metaData?.containsKey("com.android.webview.WebViewLibrary") == true }
			.map { WebViewInfoProvider(it) }
	}

	private companion object {
		val logger = Timber.tagged("UpdateWebView")
	}
}
