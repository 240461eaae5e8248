/*
 * Abstract base for Android USB permission managers. It holds the UsbManager so that callers can
 * look up attached devices before granting permission to one.
 */
package sos.extra.usb.permission.android

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import sos.extra.usb.permission.UsbPermissionManager

abstract class BaseAndroidUsbPermissionManager internal constructor(val usbManager: UsbManager) : UsbPermissionManager,
	AndroidUsbPermissionManager {

	abstract override suspend fun grantDevicePermission(device: UsbDevice, permissionName: String)
}
