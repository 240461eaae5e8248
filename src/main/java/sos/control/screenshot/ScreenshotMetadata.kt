/*
 * Describes a screenshot's size and its offset on the display, defaulting to Point.Zero.
 */
package sos.control.screenshot

public data class ScreenshotMetadata(
    val size: Size,
    val locationOnDisplay: Point = Point.Zero
)
