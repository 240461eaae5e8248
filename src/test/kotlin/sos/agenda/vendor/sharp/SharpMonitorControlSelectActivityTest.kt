/*
 * Checks the monitor-control setup step in the ":setup" process. A middleware object running on
 * its own "display" HandlerThread is registered as the service bound for the middleware component
 * name. The test then opens the step through Host and drives the main looper until the screen
 * finishes. The step's writes land in display.values, where key "CTLS" must hold "0002", and the
 * step must report RESULT_OK.
 */
package sos.agenda.vendor.sharp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.HandlerThread
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sharp.middleware.StandInSharpMiddleware
import sos.cc.start.Host

/** The Sharp setup step, opened in the setup process, hands monitor control to applications and reports OK. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.agenda.vendor.sharp"]) // a class loader of its own: one process
class SharpMonitorControlSelectActivityTest {

	@Test
	fun selectsApplicationMonitorControl() {
		val app = Host.startProcess(":setup")
		// A looper of its own keeps the middleware's handling off the main looper, which the test
		// advances by hand.
		val display = StandInSharpMiddleware(HandlerThread("display").apply { start() }.looper)
		// The binding is registered before the step starts, so the step's bindService to this
		// component gets display.binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
			ComponentName("jp.co.sharp.visualsolutions.middleware", "jp.co.sharp.visualsolutions.middleware.service.MiddlewareService"),
			display.binder,
		)

		val activity = Host.start(Intent().setClassName(app, SharpMonitorControlSelectActivity::class.java.name)) as Activity
		// The 10 s wall-clock bound keeps a step that never finishes from hanging the test; the
		// assertions then fail.
		val deadline = System.currentTimeMillis() + 10_000
		while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the step's waits are delays on the main thread
		}
		assertEquals("0002", display.values["CTLS"])
		assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
	}
}
