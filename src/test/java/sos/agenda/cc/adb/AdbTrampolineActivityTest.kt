/*
 * Runs the ADB trampoline activity in a ":setup" process against a local adbd while ADB is
 * switched off. The test first checks that nothing happens before the prompt is confirmed. After
 * OK it checks that ADB_ENABLED reads "1", that the Keystore's public key is the only authorized
 * key, and that the activity ended with RESULT_OK.
 */
package sos.agenda.cc.adb

import adbd.StandInAdbd
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import java.time.Duration
import keystore.KeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import sos.cc.start.AdbdControlSocket
import sos.cc.start.Host

/**
 * J45: with ADB off, the key's signature alone can't be tried, so the self-ADB prompt asks first;
 * on OK it turns ADB on, offers the key (the user allows it at adbd) and ends once connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.extra.adb.manager"], shadows = [AdbdControlSocket::class]) // a class loader of its own: one process
class AdbTrampolineActivityTest {
	private val adbd = StandInAdbd(0)

	@After
	fun tearDown() {
		// Closes adbd after every test, even a failed one, so it does not outlive the test.
		adbd.close()
	}

	@Test
	fun withAdbOffThePromptOffersTheKeyAndEndsConnected() {
		// Lets adbd accept the key it is offered, just as a user would allow it.
		adbd.acceptNewKeys = true
		val app = Host.startProcess(":setup")
		// Writing Settings.Global ADB_ENABLED needs WRITE_SECURE_SETTINGS.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SECURE_SETTINGS)
		// Starts with ADB off and points the host at adbd's port.
		Host.adb(false, adbd.port())

		val activity = Host.start(Intent().setClassName(app, AdbTrampolineActivity::class.java.name)) as Activity
		// Waits until the prompt is showing before asserting that nothing was done yet.
		awaitMain { ShadowAlertDialog.getLatestAlertDialog() != null }
		// Nothing was tried before the user's OK: ADB is still off, no key offered.
		assertEquals("0", Settings.Global.getString(app.contentResolver, Settings.Global.ADB_ENABLED))
		assertTrue(adbd.authorizedKeys.isEmpty())
		(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		// Finishing marks the end of the flow after OK, so the asserts below read its final state.
		awaitMain { activity.isFinishing }

		assertEquals("1", Settings.Global.getString(app.contentResolver, Settings.Global.ADB_ENABLED))
		assertEquals(listOf(KeyStoreStandIn.keyPair.public), adbd.authorizedKeys)
		assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
	}

	/**
	 * Polls for up to 15 seconds, sleeping 20 ms of real time and advancing the main looper 20 ms
	 * on each round, so work on other threads and work posted to the main thread both move on. On
	 * timeout it returns quietly and leaves the assert that follows to fail.
	 */
	private fun awaitMain(condition: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 15_000
		while (!condition() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
		}
	}
}
