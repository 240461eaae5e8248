/*
 * Drives a crash through the application's own uncaught-exception handler, then runs the activity
 * that handler started, in a process renamed to :phoenix. The test checks that the handler starts
 * ProcessPhoenix and that both steps end their process with code 0. It also checks that the last
 * activity started is the package's launch component.
 */
package sos.cc.sdk.crashhandler

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import sos.cc.DoBeforeCrashHandler
import sos.cc.sdk.process.phoenix.ProcessPhoenix
import sos.cc.start.Host
import sos.cc.start.refusingExits

/**
 * J53: a crash in the main process goes, through its crash handlers, to ProcessPhoenix, which
 * starts the launcher again from the :phoenix process; both processes end themselves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.cc.sdk.process.app"]) // a class loader of its own: one process (not the test's package: its security manager stays plain)
class CrashRebirthTest {

	@Test
	fun crashRestartsTheLauncherThroughProcessPhoenix() {
		Host.device(true)
		val app = Host.startProcess("")
		// The loop condition pops each queued activity and service, draining what startup queued
		// so that later reads see only what the crash starts.
		while (shadowOf(app).nextStartedActivity != null || shadowOf(app).nextStartedService != null) Unit
		// The application's own handler, below the crash reporter that wraps it.
		val crashHandler = ReflectionHelpers.getField<Thread.UncaughtExceptionHandler>(Thread.getDefaultUncaughtExceptionHandler(), "defaultHandler") as DoBeforeCrashHandler

		// Each process ends itself: the exit is refused here and counted.
		val exits = refusingExits {
			// runCatching lets the block go on to the Phoenix check whatever the handler throws.
			runCatching { crashHandler.uncaughtException(Thread.currentThread(), IllegalStateException("crash")) }
			val phoenix = shadowOf(app).nextStartedActivity
			assertEquals(ProcessPhoenix::class.java.name, phoenix.component!!.className)
			// From here on the application reports the :phoenix process name, the process the
			// started activity runs in.
			ShadowApplication.setProcessName(app.packageName + ":phoenix")
			runCatching { Robolectric.buildActivity(ProcessPhoenix::class.java, phoenix).create() }
		}
		// One exit per process, main first, and both with code 0.
		assertEquals(listOf(0, 0), exits)
		assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(app).nextStartedActivity.component)
	}
}
