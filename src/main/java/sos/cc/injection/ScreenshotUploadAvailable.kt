/*
 * Returns, as a Boolean, whether the screenshooter says it can take screenshots.
 */
package sos.cc.injection

import sos.control.screenshot.Screenshooter

internal class ScreenshotUploadAvailable(private val screenshooter: Screenshooter) {

    suspend operator fun invoke(): Boolean = screenshooter.canTakeScreenshot()

}
