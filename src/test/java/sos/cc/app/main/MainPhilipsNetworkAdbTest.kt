package sos.cc.app.main

import android.app.Application
import android.provider.Settings
import io.torronix.vendor.philips.settings.SettingsPhilipsNetworkAdbSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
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

	/** One of the display's settings stores, in memory. */
	private class Store(vararg values: Pair<String, String>) : sos.extra.settings.Settings {
		val values = mutableMapOf(*values)
		override suspend fun getValue(key: String): String? = values[key]
		override fun observe(key: String): Flow<Unit> = emptyFlow()
		override suspend fun put(key: String, value: String) { values[key] = value }
		override suspend fun canWrite(key: String): Boolean = true
	}

	@Test
	fun adbOverNetworkTurnsOnThePhilipsSwitch() {
		ShadowBuild.setBrand("Philips")
		val host = RuntimeEnvironment.getApplication()
		Settings.System.putInt(host.contentResolver, "pd_network_adb_enable", 0)
		val application = SosApplication2()
		ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", host.baseContext)
		val adb = MainProcessComponentImpl(application).serviceGraph.adbManagerProvider.get()
		runBlocking { runCatching { adb.setAdbTcpPort(5555) } }
		assertEquals(1, Settings.System.getInt(host.contentResolver, "pd_network_adb_enable"))
	}

	@Test
	fun switchHeldInTheSignageStoreIsReadFromThere() = runBlocking {
		val signage = Store("pd_network_adb_enable" to "1")
		val settings = SettingsPhilipsNetworkAdbSettings(Store(), signage, Store(), GlobalScope)
		assertEquals(false, settings.updateNetworkAdbEnabled { !it })
		assertEquals("0", signage.values["pd_network_adb_enable"])
	}
}
