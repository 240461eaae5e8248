/*
 * Turns the provider varargs into a list and builds a SwitchingAndroidUsbPermissionManagerImpl
 * over the given UsbManager.
 */
package sos.extra.usb.permission.android;

import android.hardware.usb.UsbManager;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class AndroidUsbPermissionManagerFactory {
    public static final BaseAndroidUsbPermissionManager create(UsbManager usbManager, Provider<?>... providers) {
        return new SwitchingAndroidUsbPermissionManagerImpl(usbManager, (java.util.List) ArraysKt.asList(providers));
    }
}
