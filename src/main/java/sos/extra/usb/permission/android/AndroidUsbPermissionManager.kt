/*
 * Adds to UsbPermissionManager one suspending call that grants a single device to a single package
 * name.
 */
package sos.extra.usb.permission.android

import android.hardware.usb.UsbDevice
import sos.extra.usb.permission.UsbPermissionManager

/** Grants a package access to a USB device through the platform's USB service. */
interface AndroidUsbPermissionManager : UsbPermissionManager {

	suspend fun grantDevicePermission(device: UsbDevice, packageName: String)
}
