/*
 * Sets the brand through ShadowBuild before the main graph is built from Host's application. It
 * then expects the battery provider to hand out the NoBatteryInfoProvider object itself.
 */
package sos.cc.injection

import android.app.Application
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.cc.app.main.MainProcessComponentImpl
import sos.info.battery.NoBatteryInfoProvider
import sos.cc.start.Host

/** The main graph's battery is InfoModule's pick by brand: a Panasonic display has none, whatever Android reports. */
@RunWith(RobolectricTestRunner::class)
// InfoModule reads the brand once per class loader: a sandbox of its own keeps other tests' brand out.
@Config(application = Application::class, instrumentedPackages = ["sos.cc.injection.InfoModule"])
class InfoModuleTest {

	@Test
	fun panasonicDisplaysHaveNoBattery() {
		ShadowBuild.setBrand("Panasonic")
		val application = Host.application()
		// assertSame compares references, so this passes only for that one object and not for an
		// equal copy.
		assertSame(NoBatteryInfoProvider, MainProcessComponentImpl(application).serviceGraph.batteryInfoProvider.get())
	}
}
