/*
 * Grants a package access to a USB device by calling the platform client's "usb.device.grant"
 * method with the package as the argument and the device name in the extras. Whether granting is
 * possible comes from the client's whitelist access check with argument 2. Both client calls run
 * on the IO dispatcher.
 */
package sos.extra.usb.permission.dm

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import io.torronix.dm.platform.PlatformClient2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.usb.permission.android.BaseAndroidUsbPermissionManager

internal class DmUsbPermissionManager(
        usb: UsbManager,
        private val client: PlatformClient2
) : BaseAndroidUsbPermissionManager(usb) {

    private val ioDispatcher: CoroutineContext = Dispatchers.IO

    override suspend fun grantDevicePermission(device: UsbDevice, packageName: String) {
        withContext(ioDispatcher) {
            client.call(
                    method = "usb.device.grant", arg = packageName,
                    extras = Bundle().apply {
                        // The device is identified only by its name string, not by the UsbDevice
                        // object.
                        putString("device", device.deviceName)
                    }
            )
        }
    }

    override suspend fun canGrantPermissions(): Boolean = withContext(ioDispatcher) {
        client.whitelistClient.checkAccess(2)
    }
}
