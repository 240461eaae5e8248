/*
 * On 7.1 and later, grants USB permission by calling UsbManager's hidden
 * grantPermission(UsbDevice, String) directly, in place of the parent's uid lookup.
 */
package sos.extra.android.hidden.hardware.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal open class UsbManagerNougatMr1 : UsbManagerKitkat() {
    private val grantPermissionMethod: Method = UsbManager::class.java.getDeclaredMethod("grantPermission", UsbDevice::class.java, String::class.java)

    override final fun grantPermission(usb: UsbManager, device: UsbDevice, packageName: String) {
        try {
            grantPermissionMethod.invoke(usb, device, packageName)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so callers see the exception thrown by the hidden
            // method itself.
            throw e.targetException
        }
    }
}
