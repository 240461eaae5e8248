package sos.control.brightness.benq

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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

/** J77 on a BenQ display: once the scalar service is bound, the main graph's brightness goes over SICP and the serial number comes from the display's model info. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.torronix.vendor.tpv.scalar", "sos.control.brightness.benq"]) // its own ScalarManager.instance and Device
class BenqBrightnessTest {

	@OptIn(DelicateCoroutinesApi::class)
	@Test
	fun brightnessGoesOverSicpAndTheSerialNumberComesFromTheModelInfo() {
		// The brand is set before the main component is built, which is when the graph sees it.
		ShadowBuild.setBrand("BenQ")
		val app = RuntimeEnvironment.getApplication()
		StandInSicpDisplay(StandInSicpDisplay.Protocol.BENQ, 4660).use { display ->
			Host.scalarService(StandInScalarService.Stub())
			val main = MainProcessComponentImpl(Host.application())

			// The work runs off the test thread, because the test thread has to keep idling the
			// main looper for any callbacks the work waits on.
			val serial = GlobalScope.async(Dispatchers.IO) {
				main.deviceGraph.brightnessManagerProvider.get().setBrightness(fromSteps(70, 100))
				main.identityGraph.deviceInfo.get().serial.await()
			}
			// Polls for up to 10 seconds, idling the main looper every 10 ms. If time runs out,
			// the await below still blocks until the coroutine ends.
			val deadline = System.currentTimeMillis() + 10_000
			while (!serial.isCompleted && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle()
				Thread.sleep(10)
			}
			assertEquals("BNQ0123456789", runBlocking { serial.await() })
			assertEquals("070", String(display.values[0x24]!!))
		}
	}
}
