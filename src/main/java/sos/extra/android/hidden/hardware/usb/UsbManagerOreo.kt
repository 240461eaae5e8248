/*
 * Replaces the parent's service-binder call in grantDevicePermission2 with UsbManager's hidden
 * grantPermission(UsbDevice, int) overload, which is looked up when the instance is built.
 */
package sos.extra.android.hidden.hardware.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal open class UsbManagerOreo : UsbManagerNougatMr1() {
    /**
     * Integer.TYPE selects the overload that takes a primitive int uid.
     */
    private val grantPermissionMethod2: Method = UsbManager::class.java.getDeclaredMethod("grantPermission", UsbDevice::class.java, Integer.TYPE)

    override final fun grantDevicePermission2(usb: UsbManager, device: UsbDevice, uid: Int) {
        try {
            grantPermissionMethod2.invoke(usb, device, uid)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
