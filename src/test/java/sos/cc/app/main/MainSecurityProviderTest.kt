/*
 * Installs a companion package signed with a foreign signature in the shadow package manager, then
 * builds the main graph and asks it for its OkHttp client, which is what triggers the attempt to
 * install the security provider. A Timber DebugTree is planted only around that call, so the
 * refusal is written to ShadowLog, where the test looks for it. Afterwards the provider must be
 * absent from java.security.Security.
 */
package sos.cc.app.main

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import java.security.Security
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.DebugTree
import timber.log.Timber
import sos.cc.start.Host

/** The main graph installs the security provider before its first HTTP client; a companion signed by another key is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainSecurityProviderTest {

	@Test
	fun companionPackageSignedByAnotherKeyIsRefused() {
		val application = Host.application()
		shadowOf(application.packageManager).installPackage(PackageInfo().apply {
			packageName = "io.torronix.conscrypt"
			applicationInfo = ApplicationInfo().apply { packageName = "io.torronix.conscrypt" }
			// A signature that is not the app's own, so the companion check must end in a
			// signature mismatch.
			signatures = arrayOf(Signature(byteArrayOf(0x30, 0x01, 0x00)))
		})
		val tree = DebugTree()
		Timber.plant(tree)
		try {
			MainProcessComponentImpl(application).platformGraph.okHttpClientProvider.get()
		} finally {
			// Uprooted in finally, so the tree never outlives the test, even when building the
			// client throws.
			Timber.uproot(tree)
		}
		assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Failed to install torroNix security provider") && it.msg.endsWith("Signature mismatch") })
		assertNull(Security.getProvider("torroNix_OpenSSL"))
	}
}
