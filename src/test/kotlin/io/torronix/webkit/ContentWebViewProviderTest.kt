/*
 * Installs two WebView packages: the platform's at version 100 and another at 120. It makes the
 * platform's package current, then starts the :content process. It asks that process's content
 * provider, through ContentResolver.call, for the current WebView package. The answer must name
 * the newer installed package, which shows the content process loaded it instead of the
 * platform's.
 */
package io.torronix.webkit

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView
import sos.cc.ContentProcessProvider
import sos.cc.start.Host

/**
 * J5: the :content process loads an installed WebView provider newer than the platform's, and
 * answers the status screen's question for the current WebView package with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["io.torronix.webkit"]) // a class loader of its own: one process
class ContentWebViewProviderTest {

	/**
	 * Builds a PackageInfo shaped like a WebView provider. It has the same name on the package and
	 * its ApplicationInfo, a version code, and the meta-data entry naming the native WebView
	 * library.
	 */
	private fun webView(name: String, version: Int) = PackageInfo().apply {
		packageName = name
		@Suppress("DEPRECATION")
		versionCode = version
		applicationInfo = ApplicationInfo().apply {
			packageName = name
			metaData = Bundle().apply { putString("com.android.webview.WebViewLibrary", "libwebviewchromium.so") }
		}
	}

	@Test
	fun newerInstalledProviderIsLoadedAndReported() {
		val host = RuntimeEnvironment.getApplication()
		val platform = webView("com.android.webview", 100)
		shadowOf(host.packageManager).installPackage(platform)
		shadowOf(host.packageManager).installPackage(webView("org.chromium.webview", 120))
		ShadowWebView.setCurrentWebViewPackage(platform)

		val app = Host.startProcess(":content")
		Robolectric.buildContentProvider(ContentProcessProvider::class.java).create("${app.packageName}.content")
		val reply = app.contentResolver.call(Uri.parse("content://${app.packageName}.content"),
			"io.torronix.webkit.WebViewProviderInstaller#getCurrentWebViewPackage", null, null)

		@Suppress("DEPRECATION")
		assertEquals("org.chromium.webview", reply!!.getParcelable<PackageInfo>("packageInfo")!!.packageName)
	}
}
