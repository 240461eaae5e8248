/*
 * Grants a package permission to a USB device by reading UsbManager's private mContext and
 * mService fields through reflection. grantPermission resolves the package's uid from the
 * context's PackageManager and hands it to grantDevicePermission2. grantDevicePermission2 passes
 * the device and uid to the IUsbManager service binder, and subclasses may override it.
 */
package sos.extra.android.hidden.hardware.usb

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.IUsbManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import java.lang.reflect.Field
import sos.extra.android.hidden.content.pm.PackageUids

@SuppressLint("NewApi", "SoonBlockedPrivateApi")
internal open class UsbManagerKitkat : UsbManagerDelegate {

    /**
     * Both fields are looked up when an instance is built, so a missing field makes construction
     * throw NoSuchFieldException.
     */
    private val serviceField: Field = UsbManager::class.java.getDeclaredField("mService")
    private val contextField: Field = UsbManager::class.java.getDeclaredField("mContext")

    init {
        serviceField.isAccessible = true
        contextField.isAccessible = true
    }

    override fun grantPermission(usb: UsbManager, device: UsbDevice, packageName: String) {
        val context = contextField.get(usb) as Context
        val pm = context.packageManager!!
        try {
            val uid = PackageUids.getPackageUid(pm, packageName)
            grantDevicePermission2(usb, device, uid)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("UsbManager", "Package $packageName not found.", e)
        }
    }

    open fun grantDevicePermission2(usb: UsbManager, device: UsbDevice, uid: Int) {
        val service = serviceField.get(usb) as IUsbManager
        service.grantDevicePermission(device, uid)
    }
}
