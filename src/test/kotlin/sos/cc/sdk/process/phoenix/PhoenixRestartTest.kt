/*
 * Triggers the main graph's restarter, then runs the PhoenixActivity it starts, in a process
 * renamed to :phoenix. The test checks that both steps end their process with code 0. It also
 * checks that the intent finally started is a service of SosService.
 */
package sos.cc.sdk.process.phoenix

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import sos.cc.SosService
import sos.cc.start.Host
import sos.cc.start.refusingExits
import sos.control.power.restart.android.base.PhoenixActivity
import sos.dev.options.provider.DeveloperOptionsContentProvider

/**
 * J53: the main process's own restarter hands its restart intent to PhoenixActivity and ends the
 * process; PhoenixActivity, in the :phoenix process, starts that intent (the service) and ends its
 * process too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.power.restart"]) // a class loader of its own: one process (not the test's package: its security manager stays plain)
class PhoenixRestartTest {

	@Test
	fun restartGoesThroughPhoenixToTheRestartIntent() {
		Host.device(true)
		val app = Host.startProcess("")
		// As on a device, an intent that no activity answers fails to start.
		shadowOf(app).checkActivities(true)
		// Popping every queued activity and service clears what startup queued, so later reads see
		// only the restart's intents.
		while (shadowOf(app).nextStartedActivity != null || shadowOf(app).nextStartedService != null) Unit

		// Each process ends itself: the exit is refused here and counted.
		val exits = refusingExits {
			// The main graph's restarter, as the main process hands it to the developer options receiver.
			runCatching { DeveloperOptionsContentProvider.restarterFactory.get()!!().restartApplication(false) }
			val phoenix = shadowOf(app).nextStartedActivity
			// The restarter first starts PhoenixActivity rather than starting the service itself.
			assertEquals(PhoenixActivity::class.java.name, phoenix.component!!.className)
			ShadowApplication.setProcessName(app.packageName + ":phoenix")
			// runCatching lets the block finish and hand back the recorded exits whatever create
			// throws.
			runCatching { Robolectric.buildActivity(PhoenixActivity::class.java, phoenix).create() }
		}
		// Two exits, the main process first and then :phoenix, both with code 0.
		assertEquals(listOf(0, 0), exits)
		// The restart intent that PhoenixActivity passes on starts SosService.
		assertEquals(SosService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
	}
}
