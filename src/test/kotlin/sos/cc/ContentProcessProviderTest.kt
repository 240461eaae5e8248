package sos.cc

import android.net.Uri
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J59: the manifest's :content provider answers the WebView package call at the authority its callers name. */
@RunWith(RobolectricTestRunner::class)
class ContentProcessProviderTest {

	@Test
	fun answersTheWebViewPackageCallOnly() {
		Robolectric.buildContentProvider(ContentProcessProvider::class.java).create()
		val resolver = RuntimeEnvironment.getApplication().contentResolver
		val uri = Uri.parse("content://${RuntimeEnvironment.getApplication().packageName}.content")

		val reply = resolver.call(uri, "io.torronix.webkit.WebViewProviderInstaller#getCurrentWebViewPackage", null, null)
		assertTrue(reply!!.containsKey("packageInfo"))
		assertNull(resolver.call(uri, "other", null, null))
		assertNull(resolver.query(uri, null, null, null, null))
	}
}
