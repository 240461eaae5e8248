/*
 * Fills the status screen's device info text with the given prefix line, a newline, then the info
 * supplier's awaited value.
 */
package sos.cc.ui.status

import sos.device.info.AndroidDeviceInfoProvider
import sos.extra.function.awaitIfAvailable

suspend fun StatusActivity.updateDeviceInfoLines(prependToDeviceInfo: String) {
    lines.deviceInfoText.text = arrayOf(
        prependToDeviceInfo,
        (deviceInfo.get() as AndroidDeviceInfoProvider).infoSupplier.awaitIfAvailable(),
    ).joinToString("\n")
}
