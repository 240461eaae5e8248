package sos.control.remotedesktop

import kotlinx.serialization.Serializable

/**
 * Serializable as an Event; property names become the encoded field names.
 */
@Serializable
internal class ScreenshotRecorded(val screenshotUri: String, val width: Int, val height: Int): Event
