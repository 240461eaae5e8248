/*
 * Routes a grantPermission extension on UsbManager to a helper that is picked once by SDK level.
 */
package sos.extra.android.hidden.hardware.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build

object UsbManagerH {

    /**
     * Oreo and later get UsbManagerOreo, 7.1 up to Oreo gets UsbManagerNougatMr1, and anything
     * older gets UsbManagerKitkat.
     */
    private val impl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) UsbManagerOreo()
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) UsbManagerNougatMr1()
    else UsbManagerKitkat()

    fun UsbManager.grantPermission(device: UsbDevice, packageName: String) {
        impl.grantPermission(this, device, packageName)
    }
}
