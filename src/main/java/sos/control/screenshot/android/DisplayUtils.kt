/*
 * Reads the default display's full pixel size and wraps it as screenshot metadata.
 */
package sos.control.screenshot.android

import android.graphics.Point
import android.hardware.display.DisplayManager
import android.view.Display.DEFAULT_DISPLAY
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.Size

internal fun DisplayManager.createDisplayMetadata(): ScreenshotMetadata {
    @Suppress("DEPRECATION")
    val display = getDisplay(DEFAULT_DISPLAY)!!

    val widthHeight = Point()
    // getRealSize reports the whole panel, system bars included, unlike getSize.
    display.getRealSize(widthHeight)

    val size = Size(widthHeight.x, widthHeight.y)

    return ScreenshotMetadata(size)
}
