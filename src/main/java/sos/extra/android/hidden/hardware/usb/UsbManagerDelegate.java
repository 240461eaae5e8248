/*
 * Declares granting access to a USB device to a package through a passed-in UsbManager.
 */
package sos.extra.android.hidden.hardware.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

interface UsbManagerDelegate {
    void grantPermission(UsbManager usbManager, UsbDevice device, String packageName);
}
