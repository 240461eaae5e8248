/*
 * Opens DmPlatformInstallerActivity in a ":setup" process started through Host, with the platform
 * package installed and StandInDmPlatformProvider serving its API, then follows the access
 * handshake. After window focus, the test waits for the whitelist request and inspects it along
 * with the toast. It then pauses the activity, grants access in the provider, delivers the ALLOWED
 * result and resumes it. Between steps, until keeps idling the main looper so the activity's
 * pending work can finish.
 */
package sos.cc.dm

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import dmplatform.StandInDmPlatformProvider
import io.torronix.dm.platform.RequestAccessResult
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import sos.cc.start.Host

/**
 * The DM platform installer screen, opened in the setup process, asks the installed platform to
 * whitelist the app; once the platform allows it, the screen finishes with OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.dm"]) // a class loader of its own: one process
class DmPlatformInstallerActivityTest {

	@Test
	fun asksThePlatformForAccessThenFinishes() {
		Host.device(true)
		val app = Host.startProcess(":setup")
		// Registering this package info makes the package manager report the platform as
		// installed.
		shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "io.torronix.dm.platform" })
		val platform = Robolectric.buildContentProvider(StandInDmPlatformProvider::class.java)
			.create("io.torronix.dm.platform.api").get()

		val activity = Host.start(Intent().setClassName(app, DmPlatformInstallerActivity::class.java.name)) as Activity
		activity.onWindowFocusChanged(true)
		// Waits for the activity to start the platform's request for a result.
		val request = until { shadowOf(activity).nextStartedActivityForResult }
		assertEquals("io.torronix.dm.intent.action.REQUEST_WHITELIST", request.intent.action)
		assertEquals("io.torronix.dm.platform", request.intent.`package`)
		// The data URI names this app's own package, which is the one the platform is asked to
		// whitelist.
		assertEquals("package:${app.packageName}", request.intent.dataString)
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Allow "))

		// The platform's screen covers this one, the user allows, and this screen comes back.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
		// Access is recorded in the provider before the result arrives, so a check made after
		// resume finds the app allowed.
		platform.accessLevels[app.packageName] = 1
		shadowOf(activity).receiveResult(request.intent, RequestAccessResult.ALLOWED.code, null)
		// performResume is not public API, so it is called by reflection to resume the activity as
		// if it were returning from the platform's screen.
		ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performResume",
			ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "result"))

		// takeIf turns false into null, so until keeps polling until the activity is finishing.
		until { activity.isFinishing.takeIf { it } }
		assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
	}

	/**
	 * Calls get every round, sleeping 20 ms and advancing the main looper 20 ms each time, and
	 * returns the first non-null value. After 10 s of wall time it throws AssertionError.
	 */
	private fun <T : Any> until(get: () -> T?): T {
		val deadline = System.currentTimeMillis() + 10_000
		while (System.currentTimeMillis() < deadline) {
			get()?.let { return it }
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
		}
		throw AssertionError("timed out")
	}
}
