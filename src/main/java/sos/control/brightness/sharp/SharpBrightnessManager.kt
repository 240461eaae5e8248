/*
 * Reads and sets a display's brightness through the injected command link, converting the
 * display's step value to a Brightness on read and scaling only relative values to the same
 * 31-step range on write.
 */
package sos.control.brightness.sharp

import io.torronix.vendor.sharp.sicp.Reply
import io.torronix.vendor.sharp.sicp.SharpSicp
import io.torronix.vendor.sharp.sicp.command.GetBrightness
import io.torronix.vendor.sharp.sicp.command.SetBrightness
import io.torronix.vendor.sharp.sicp.report.BrightnessReport

import app.text.BridgeHelpers
import sos.control.brightness.AbstractBrightnessManager
import sos.control.brightness.Brightness
import sos.control.brightness.fromSteps

internal class SharpBrightnessManager(private val sicp: SharpSicp) : AbstractBrightnessManager() {

    override suspend fun getBrightness(): Brightness {
        val command = GetBrightness.instance
        val response: Reply = sicp.execute(command)
        response.requireSuccess("get brightness")
        // The cast throws ClassCastException if the parsed report is not a BrightnessReport.
        val report = BridgeHelpers.parseSharpReport(command, response) as BrightnessReport
        // The display reports brightness in 31 steps.
        return fromSteps(report.brightness, 31u)
    }

    /**
     * Always true; the display is not asked.
     */
    override suspend fun canSetBrightness(): Boolean {
        return true
    }

    override suspend fun setBrightness(brightness: Brightness) {
        // Other Brightness kinds fail here with IllegalArgumentException, before any command is
        // sent.
        require(brightness is Brightness.Relative) { "$brightness is not supported." }
        val scaled = brightness.scale(31)
        val response = sicp.execute(SetBrightness(scaled))
        response.requireSuccess("set brightness $scaled")
        // The base class is updated only after execute and requireSuccess return without throwing.
        super.setBrightness(brightness)
    }

    private companion object

}
