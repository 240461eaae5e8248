/*
 * Abstracts a screenshot source: callers check capability, then request the screenshot.
 */
package sos.control.screenshot

public interface Screenshooter {

    public suspend fun canTakeScreenshot(): Boolean

    public suspend fun streamScreenshotWithMetadata(): ScreenshotResult
}
