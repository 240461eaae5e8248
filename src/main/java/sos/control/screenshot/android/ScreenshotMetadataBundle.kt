/*
 * Packs screenshot metadata into a Bundle holding width, height and a fixed origin of 0, 0.
 */
package sos.control.screenshot.android

import android.os.Bundle
import sos.control.screenshot.ScreenshotMetadata

internal fun ScreenshotMetadata.toBundle(): Bundle = Bundle().apply {
    putInt("width", this@toBundle.size.width)
    putInt("height", this@toBundle.size.height)
    putInt("x", 0)
    putInt("y", 0)
}
