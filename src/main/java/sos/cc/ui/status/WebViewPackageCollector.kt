/*
 * Acts as a flow collector that, for each incoming emission, queries the app's own content
 * provider for the current WebView package and forwards the resulting PackageInfo, or null,
 * downstream.
 */
package sos.cc.ui.status

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class WebViewPackageCollector(
	private val collector: FlowCollector<PackageInfo?>,
	private val scope: CoroutineScope,
	private val activity: StatusActivity,
) : FlowCollector<Intent?> {

	override suspend fun emit(value: Intent?) {
		// Asks the app's own content provider for the current WebView package; null on any failure.
		val webviewPackage = kotlin.runCatching {
			// A null Bundle or a missing "packageInfo" key also yields null, not only a thrown
			// error.
			activity.contentResolver.call(
					Uri.parse("content://${activity.packageName}.content"),
					"io.torronix.webkit.WebViewProviderInstaller#getCurrentWebViewPackage",
					null,
					null
					)
					?.getParcelable<PackageInfo?>("packageInfo")
		}.getOrNull()
		collector.emit(webviewPackage)
	}
}
