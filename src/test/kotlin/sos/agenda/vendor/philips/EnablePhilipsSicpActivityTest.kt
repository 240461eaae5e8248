/*
 * Checks the SICP-over-LAN setup step in the ":setup" process started through Host. Each test
 * starts that process, hands Host a scalar service object whose sicpLanPort the assertions read,
 * seeds Settings.System values, and injects a throwaway activity only to reach the settings object
 * the process shares. It then polls until that object has loaded the seeded values. The first test
 * opens the step screen and waits for it to finish; the second calls updateSicpLanEnabled
 * directly. The polling loops sleep and then advance the main looper, so work on other threads and
 * main-thread callbacks both get to run.
 */
package sos.agenda.vendor.philips

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import dagger.android.HasAndroidInjector
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.cc.start.Host
import tpv.scalar.StandInScalarService

/** The Philips setup step, opened in the setup process, turns SICP over LAN on and reports OK. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["io.torronix.vendor.philips.settings"]) // a class loader of its own: one process
class EnablePhilipsSicpActivityTest {

	@Test
	fun enablesSicpOverLan() {
		// Everything below reads from this app's content resolver and injector, so the process
		// must be started first.
		val app = Host.startProcess(":setup")
		val scalar = StandInScalarService.Stub()
		Host.scalarService(scalar)

		// Only the port is seeded: "pd_sicp_lan_enable" stays unset, so getInt returns its default
		// 0 until the step writes 1, and the assertion below sees only the step's own write.
		Settings.System.putInt(app.contentResolver, "pd_sicp_lan_port", 5000)
		// As in setup, where the step's agenda reads the process's one settings object before the screen opens.
		val settings = EnablePhilipsSicpActivity().also { (app as HasAndroidInjector).androidInjector().inject(it) }.settings
		// Settings load asynchronously, so the test polls for up to 5 s; otherwise the screen
		// could open before the seeded port of 5000 has arrived.
		val loaded = System.currentTimeMillis() + 5_000
		while (settings.sicpLanPort.value != 5000 && System.currentTimeMillis() < loaded) Thread.sleep(10)

		val activity = Host.start(Intent().setClassName(app, EnablePhilipsSicpActivity::class.java.name)) as Activity
		val deadline = System.currentTimeMillis() + 10_000
		// The loop ends when the screen finishes or after 10 s; if the deadline passes, the
		// assertions below fail instead of the test hanging.
		while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
		}
		assertEquals(1, Settings.System.getInt(app.contentResolver, "pd_sicp_lan_enable", 0))
		// The step copies the port from settings into the scalar service, so the seeded 5000 must
		// appear here.
		assertEquals(5000, scalar.sicpLanPort)
		assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
	}

	@OptIn(DelicateCoroutinesApi::class)
	@Test
	@Config(instrumentedPackages = ["io.torronix.vendor.philips.settings", "io.torronix.vendor.tpv.scalar"]) // one more process
	fun disablingStopsSicpOverLan() {
		val app = Host.startProcess(":setup")
		val scalar = StandInScalarService.Stub()
		Host.scalarService(scalar)
		// Settings and scalar both start in the enabled state with port 5000, so the drop to 0
		// below can only come from the disable call.
		Settings.System.putInt(app.contentResolver, "pd_sicp_lan_port", 5000)
		Settings.System.putInt(app.contentResolver, "pd_sicp_lan_enable", 1)
		scalar.sicpLanPort = 5000
		val settings = EnablePhilipsSicpActivity().also { (app as HasAndroidInjector).androidInjector().inject(it) }.settings
		val loaded = System.currentTimeMillis() + 5_000
		// The wait covers both values because updateSicpLanEnabled transforms the current enabled
		// value, which must already be true.
		while ((settings.sicpLanPort.value != 5000 || !settings.sicpLanEnabled.value) && System.currentTimeMillis() < loaded) Thread.sleep(10)

		// The update runs in GlobalScope rather than under runBlocking, so this thread stays free
		// to idle the main looper in the loop below.
		val disabled = GlobalScope.async { settings.updateSicpLanEnabled { false } }
		val deadline = System.currentTimeMillis() + 10_000
		while (!disabled.isCompleted && System.currentTimeMillis() < deadline) {
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
		}
		// await returns the value that the transform produced, here false.
		assertEquals(false, runBlocking { disabled.await() })
		// Turning SICP off sets the scalar's port to 0.
		assertEquals(0, scalar.sicpLanPort)
	}
}
