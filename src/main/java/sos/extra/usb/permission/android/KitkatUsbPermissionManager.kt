/*
 * Grants USB device permission through UsbManagerH's grantPermission on the UsbManager. It reports
 * that it can grant permissions only when the app holds android.permission.MANAGE_USB, checked
 * with PermissionX.
 */
package sos.extra.usb.permission.android

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import dev.zacsweers.metro.Inject
import sos.extra.android.hidden.hardware.usb.UsbManagerH
import sos.extra.android.permission.PermissionX

class KitkatUsbPermissionManager @Inject internal constructor(
	usbManager: UsbManager,
	private val context: Context
) : BaseAndroidUsbPermissionManager(usbManager) {

	override suspend fun grantDevicePermission(device: UsbDevice, permissionName: String) =
		with(UsbManagerH) { usbManager.grantPermission(device, permissionName) }

	override suspend fun canGrantPermissions(): Boolean = PermissionX.isGranted(context, "android.permission.MANAGE_USB")
}
