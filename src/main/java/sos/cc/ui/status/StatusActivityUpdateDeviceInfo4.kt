/*
 * Shows the given device info lines, one per line, and hides the view when the list is empty.
 */
package sos.cc.ui.status

import android.view.View

internal fun StatusActivity.displayDeviceInfoLines(deviceInfoLines: List<String>) {
    lines.deviceInfo.visibility = if (deviceInfoLines.isNotEmpty()) View.VISIBLE else View.GONE
    lines.deviceInfo.text = deviceInfoLines.joinToString("\n")
}
