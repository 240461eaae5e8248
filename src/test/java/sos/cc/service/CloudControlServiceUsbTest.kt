/*
 * Binds the cloud-control service as a client holding the agent's own MANAGE_USB permission and
 * fetches the USB permission manager the service returns. It then asks that manager, over raw
 * binder transactions, whether it can grant, before and after the test's package also holds
 * Android's MANAGE_USB.
 */
package sos.cc.service

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.extra.usb.permission.aidl.IUsbPermissionManager

/** The bound service's USB permission manager: UsbModule's pick, Android's own once the agent holds MANAGE_USB. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sos.extra.usb"]) // a class loader of its own: one process (any package unused by the other tests)
class CloudControlServiceUsbTest {

	@Test
	fun androidsOwnManagerGrantsOnceManageUsbIsHeld() {
		val manager = bindCloudControl("io.torronix.cc.permission.MANAGE_USB")
		val usb = call(manager, ICloudControlManager.DESCRIPTOR, GET_USB_PERMISSION_MANAGER).readStrongBinder()
		// A boolean reply is read as an int: 0 for false, 1 for true.
		assertEquals(0, call(usb, IUsbPermissionManager.DESCRIPTOR, CAN_GRANT).readInt())
		// The manager was obtained before this grant, so the second answer shows the permission is
		// checked on each call, not when the manager is handed out.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_USB")
		assertEquals(1, call(usb, IUsbPermissionManager.DESCRIPTOR, CAN_GRANT).readInt())
	}

	private companion object {
		/**
		 * Transaction codes of the interfaces' methods, so they follow each method's place in its
		 * AIDL interface.
		 */
		const val GET_USB_PERMISSION_MANAGER = 22
		const val CAN_GRANT = 2
	}
}
