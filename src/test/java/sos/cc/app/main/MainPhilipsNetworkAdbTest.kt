/*
 * Writes the display's network ADB switch as off and builds the main component over a
 * SosApplication2 that borrows the Robolectric application's base context. It then asks the ADB
 * manager to open port 5555, and the switch must read 1 afterwards.
 */
package sos.cc.app.main

import android.app.Application
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sos.cc.SosApplication2

/** On a Philips display, the main graph's ADB manager switches network ADB in the display's own settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the agent's own Application is attached below, never started
class MainPhilipsNetworkAdbTest {

	@Test
	fun adbOverNetworkTurnsOnThePhilipsSwitch() {
		ShadowBuild.setBrand("Philips")
		val host = RuntimeEnvironment.getApplication()
		// Starting from 0 makes the final 1 prove that the manager wrote it.
		Settings.System.putInt(host.contentResolver, "pd_network_adb_enable", 0)
		val application = SosApplication2()
		// The base is set by reflection, so the application shares the host's content resolver
		// without its onCreate running.
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val adb = MainProcessComponentImpl(application).serviceGraph.adbManagerProvider.get()
		// runCatching discards any failure of the port change itself, so only the settings write
		// is checked.
		runBlocking { runCatching { adb.setAdbTcpPort(5555) } }
		assertEquals(1, Settings.System.getInt(host.contentResolver, "pd_network_adb_enable"))
	}
}
