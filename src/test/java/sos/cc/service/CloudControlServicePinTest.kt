/*
 * Binds the manager with the security permission and sets the brand. It gets the PIN manager
 * sub-binder, sets a PIN through PIN_SET_UNTRUSTED, then reads the pd_admin_password system
 * setting back through the content resolver.
 */
package sos.cc.service

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The bound service's PIN manager: PinModule's pick, on Philips the TPV signage settings' admin password. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.control.pin"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServicePinTest {

	/** On a Philips display the PIN is the display menu's admin password. */
	@Test
	fun philipsPinIsTheAdminPassword() {
		val manager = bindCloudControl("io.torronix.cc.permission.MANAGE_SECURITY")
		ShadowBuild.setBrand("Philips")
		val pin = call(manager, ICloudControlManager.DESCRIPTOR, GET_PIN_MANAGER).readStrongBinder()
		// The PIN string goes after the interface token. The reply is checked only for an
		// exception.
		call(pin, "sos.control.pin.aidl.IPinManager", PIN_SET_UNTRUSTED) { writeString("2468") }
		assertEquals("2468", Settings.System.getString(RuntimeEnvironment.getApplication().contentResolver, "pd_admin_password"))
	}

	private companion object {
		const val GET_PIN_MANAGER = 24
		const val PIN_SET_UNTRUSTED = 5
	}
}
