/*
 * Sets the firmware line to the given text with the fetched firmware version below it.
 */
package sos.cc.ui.status

internal suspend fun StatusActivity.updateFirmwareLine(initialLine: String) {
    lines.firmwareVersion.text = listOf(
        initialLine,
        getFirmwareVersion(),
    ).joinToString("\n")
}
