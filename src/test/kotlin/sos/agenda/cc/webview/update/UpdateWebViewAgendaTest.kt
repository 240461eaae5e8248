package sos.agenda.cc.webview.update

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.control.pm.install.helper.Options
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.pm.install.helper.PackageInstallHelper2
import sos.control.pm.install.helper.VerifySpec
import sos.identity.IdentityManager

/** J3: a WebView provider targeting an older SDK than the device's is updated from the package server; a current one is left. */
@RunWith(RobolectricTestRunner::class)
class UpdateWebViewAgendaTest {

	private fun webView(name: String, targetSdk: Int) = PackageInfo().apply {
		packageName = name
		applicationInfo = ApplicationInfo().apply {
			packageName = name
			targetSdkVersion = targetSdk
			metaData = Bundle().apply { putString("com.android.webview.WebViewLibrary", "libwebviewchromium.so") }
		}
	}

	@Test
	fun onlyTheOutdatedWebViewIsUpdated() = runBlocking {
		val packageManager = RuntimeEnvironment.getApplication().packageManager
		shadowOf(packageManager).installPackage(webView("old.webview", Build.VERSION.SDK_INT - 1))
		shadowOf(packageManager).installPackage(webView("current.webview", Build.VERSION.SDK_INT))
		val urls = mutableListOf<HttpUrl>()
		val helper = object : PackageInstallHelper {
			override suspend fun loadPendingCommands() = emptyList<sos.control.pm.install.helper.PendingCommand>()
			override suspend fun clearPendingCommands() {}
			override suspend fun canInstallPackage() = true
			override suspend fun gatherPendingStatuses() = emptyList<sos.control.pm.install.helper.PendingResult>()
			override suspend fun installFromUrl(packageName: String, url: HttpUrl, verifySpec: VerifySpec, options: Options) = urls.add(url)
			override suspend fun installFromFile(packageName: String, file: File, verifySpec: VerifySpec, options: Options) = false
		}
		val identities = object : IdentityManager {
			override suspend fun getDeviceUid() = throw UnsupportedOperationException()
			override suspend fun verifyAutoVerification() = "signage"
			override suspend fun saveAutoVerification() = null
		}
		val agenda = UpdateWebViewAgenda(packageManager, PackageInstallHelper2(helper, identities) { "https://pm.test/".toHttpUrl() })

		assertTrue(agenda.isEligible(Bundle()) && agenda.perform(Bundle()))
		assertEquals(listOf("https://pm.test/signage/package/old.webview/latest/old.webview.apk"), urls.map { it.toString() })
	}
}
