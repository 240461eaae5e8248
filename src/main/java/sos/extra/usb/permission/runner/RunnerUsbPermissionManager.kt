/*
 * Grants USB device permission by running the toolkit's Usb command with
 * "grant-device-permission", the device name and the package through the runner. A non-zero exit
 * code becomes an AbnormalTerminationException. Granting counts as possible whenever the runner is
 * available.
 */
package sos.extra.usb.permission.runner

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Usb
import sos.extra.usb.permission.android.BaseAndroidUsbPermissionManager

internal class RunnerUsbPermissionManager(
        usb: UsbManager,
        private val runner: Runner,
        private val toolkit: Toolkit
) : BaseAndroidUsbPermissionManager(usb) {

    private val dispatcher = Dispatchers.IO

    override suspend fun grantDevicePermission(device: UsbDevice, packageName: String) {
        withContext(dispatcher) {
            // waitFor blocks until the command exits, which is why this runs on the IO dispatcher.
            val code = toolkit.executor.cmd(runner, Usb::class, arrayOf("grant-device-permission", device.deviceName, packageName)).waitFor()
            if (code != 0) {
                // For example, exit code 1 throws AbnormalTerminationException(1, null).
                throw AbnormalTerminationException(code, null)
            }
        }
    }

    override suspend fun canGrantPermissions(): Boolean = withContext(dispatcher) {
        runner.isAvailable
    }
}
