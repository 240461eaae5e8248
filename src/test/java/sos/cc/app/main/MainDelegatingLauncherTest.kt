/*
 * Builds the HOME delegate activity and stores a launcher component through the activity's own
 * persistentLaunchers. It then starts the activity and reads the intent the activity launched from
 * the Robolectric shadow. The test expects that intent to carry the stored component and the HOME
 * category.
 */
package sos.cc.app.main

import android.content.ComponentName
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.admin.launcher.DelegatingLauncherActivity
import sos.cc.start.Host

/** The HOME delegate, injected by the main graph, starts the launcher it keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.admin.launcher"]) // a class loader of its own: one process
class MainDelegatingLauncherTest {

	@Test
	fun homeStartsTheStoredLauncher() {
		Host.device(true)
		Host.startProcess("")
		val controller = Robolectric.buildActivity(DelegatingLauncherActivity::class.java).create()
		val launcher = ComponentName("com.example.home", "com.example.home.Home")
		// The write happens between create() and start(), so the stored value is in place before
		// the activity's start runs.
		runBlocking { controller.get().persistentLaunchers.setLauncher(launcher) }
		controller.start()
		val started = shadowOf(controller.get()).nextStartedActivity
		assertEquals(launcher, started.component)
		assertEquals(true, started.hasCategory(Intent.CATEGORY_HOME))
	}
}
