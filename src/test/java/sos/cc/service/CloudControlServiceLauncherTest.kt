/*
 * Builds CloudControlServiceGraph over the main graph with the brand set through ShadowBuild. It
 * asks the launcher setter to set a home component, then reads the system property back. Only the
 * component's package name must end up in the property.
 */
package sos.cc.service

import android.app.Application
import android.content.ComponentName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host

/** The frontend manager's launcher setter: SystemLauncherModule's list, whose last slot is Elo's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class CloudControlServiceLauncherTest {

	/** On an Elo device, where Android's, the device owner's and the DM's setters can't, Elo's system property names the home package. */
	@Test
	fun eloSetsTheDefaultHomeProperty() = runBlocking {
		ShadowBuild.setBrand("Elo")
		val graph = CloudControlServiceGraph(MainProcessComponentImpl(Host.application()))
		graph.launcherSetterProvider.get().setLauncher(ComponentName("com.example", "com.example.Home"))
		assertEquals("com.example", android.os.SystemProperties.get("persist.sys.default.home"))
	}
}
