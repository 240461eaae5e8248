/*
 * Binds the cloud control manager while holding the LED permission, fetches the LED array
 * sub-binder, checks that it can set a colour, then sets one.
 */
package sos.cc.service

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import sos.control.led.aidl.ILedArray

/** The bound service's LED array: LedModule's pick by brand. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.led"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServiceLedTest {

	/** A ProDVX panel's LED strip answers (the fake array of other brands can set no colour). */
	@Test
	fun proDvxLedStripSetsColours() {
		val manager = bindCloudControl("io.torronix.cc.permission.MANAGE_LED")
		// The brand is set after binding but before GET_LED_ARRAY, so it is the brand at that call
		// that must decide which array comes back.
		ShadowBuild.setBrand("PRODVX")
		val led = call(manager, ICloudControlManager.DESCRIPTOR, GET_LED_ARRAY).readStrongBinder()
		assertEquals(1, call(led, ILedArray.DESCRIPTOR, LED_CAN_SET_COLOR).readInt())
		// Only the absence of an exception is checked here; the reply is not read.
		call(led, ILedArray.DESCRIPTOR, LED_SET_COLOR) { writeInt(0xff00ff00.toInt()) }
	}

	private companion object {
		const val GET_LED_ARRAY = 31
		const val LED_CAN_SET_COLOR = 2
		const val LED_SET_COLOR = 3
	}
}
