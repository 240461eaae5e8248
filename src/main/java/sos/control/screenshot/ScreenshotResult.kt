package sos.control.screenshot

import java.io.InputStream

/**
 * A screenshot as an image stream (closed by the caller) and what is known about it.
 */
typealias ScreenshotResult = Pair<InputStream, ScreenshotMetadata>
