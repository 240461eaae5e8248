package sos.control.brightness.philips

import android.app.Application
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sicp.display.StandInSicpDisplay
import sos.cc.app.main.MainProcessComponentImpl
import sos.cc.start.Host
import sos.control.brightness.fromSteps
import tpv.scalar.StandInScalarService

/** J77 on a Philips display: once the scalar service is bound, the main graph's brightness goes over SICP and the serial number comes from the scalar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.torronix.vendor.tpv.scalar", "sos.control.brightness.philips"]) // its own ScalarManager.instance and Device
class PhilipsTvBrightnessTest {

	@OptIn(DelicateCoroutinesApi::class)
	@Test
	fun brightnessGoesOverSicpAndTheSerialNumberComesFromTheScalar() {
		ShadowBuild.setBrand("Philips")
		// Brand and model are both set before the graph is built, which is when they are read.
		ShadowBuild.setModel("55BDL4051D")
		val app = RuntimeEnvironment.getApplication()
		StandInSicpDisplay(StandInSicpDisplay.Protocol.PHILIPS, 0).use { display ->
			Settings.System.putInt(app.contentResolver, "pd_sicp_lan_port", display.address().port)
			Host.scalarService(StandInScalarService.Stub())
			val main = MainProcessComponentImpl(Host.application())

			// The work runs off the test thread so the test thread can keep idling the main
			// looper.
			val serial = GlobalScope.async(Dispatchers.IO) {
				main.deviceGraph.brightnessManagerProvider.get().setBrightness(fromSteps(70, 100))
				main.identityGraph.deviceInfo.get().serial.await()
			}
			// Polls for up to 10 seconds in 10 ms steps; if time runs out, the await below still
			// blocks until the coroutine ends.
			val deadline = System.currentTimeMillis() + 10_000
			while (!serial.isCompleted && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle()
				Thread.sleep(10)
			}
			assertEquals("TPV0123456789", runBlocking { serial.await() })
			assertArrayEquals(byteArrayOf(70, 50, 50, 50, 50, 50, 2), display.values[0x32])
		}
	}
}
