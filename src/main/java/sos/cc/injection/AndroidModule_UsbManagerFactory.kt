/*
 * Supplies the USB system service by taking the Context held by the instance factory and casting
 * its "usb" system service lookup.
 */
package sos.cc.injection

import android.content.Context

class AndroidModule_UsbManagerFactory(
    private val contextProvider: dagger.internal.InstanceFactory<*>,
) : dagger.internal.Factory<android.hardware.usb.UsbManager> {
    public override fun get(): android.hardware.usb.UsbManager {
        val context = contextProvider.get() as Context
        return context.getSystemService("usb") as android.hardware.usb.UsbManager
    }
}
