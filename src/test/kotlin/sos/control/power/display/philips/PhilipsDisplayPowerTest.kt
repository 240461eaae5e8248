package sos.control.power.display.philips

import android.app.Application
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import sicp.display.StandInSicpDisplay
import sos.cc.SosApplication2
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host
import tpv.scalar.StandInScalarService

/** J13 on a Philips display: the main graph's display power reads and turns off the panel over SICP once the scalar service is bound. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.torronix.vendor.tpv.scalar"]) // its own ScalarManager.instance
class PhilipsDisplayPowerTest {

	@OptIn(DelicateCoroutinesApi::class)
	@Test
	fun screenOffIsSentOverSicp() {
		// Set before the graph is built, so the display power the graph supplies is the one for
		// this brand.
		ShadowBuild.setBrand("Philips")
		val app = RuntimeEnvironment.getApplication()
		StandInSicpDisplay(StandInSicpDisplay.Protocol.PHILIPS, 0).use { display ->
			Settings.System.putInt(app.contentResolver, "pd_sicp_lan_port", display.address().port)
			Host.scalarService(StandInScalarService.Stub())
			val application = SosApplication2()
			// No framework attaches SosApplication2 here, so its base context is set by reflection
			// to the Robolectric application's.
			ReflectionHelpers.setField(android.content.ContextWrapper::class.java, application, "mBase", app.baseContext)
			// The brand's own display power, as SosDisplayPower applies the persisted state to it.
			val power = MainProcessComponentImpl(application).deviceGraph.actualDisplayPowerProvider.get()

			// Runs on an IO thread. The Deferred's value is the screen state read after screenOff.
			val off = GlobalScope.async(Dispatchers.IO) { power.screenOff(); power.awaitScreenState() }
			val deadline = System.currentTimeMillis() + 10_000
			// Main-looper work runs only when it is idled, so the loop idles it every 10 ms while
			// the off call is pending, for at most 10 s.
			while (!off.isCompleted && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle()
				Thread.sleep(10)
			}
			// false means the display power reports the screen off.
			assertFalse(runBlocking { off.await() })
			assertArrayEquals(byteArrayOf(0x01), display.values[0x18])
		}
	}
}
