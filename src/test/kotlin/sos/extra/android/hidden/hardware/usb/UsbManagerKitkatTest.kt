package sos.extra.android.hidden.hardware.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class UsbManagerKitkatTest {

    /** A package that is not installed is only logged, as the by-name grant of newer levels does. */
    @Test
    fun grantToAPackageNotInstalledDoesNotThrow() {
        val context = RuntimeEnvironment.getApplication() as Context
        val usb = context.getSystemService(UsbManager::class.java)!!
        UsbManagerKitkat().grantPermission(usb, Shadow.newInstanceOf(UsbDevice::class.java), "com.example.absent")
    }
}
