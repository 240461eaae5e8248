package sos.control.screen.resolution

/**
 * Sets the display's resolution, where the device allows it.
 */
interface ScreenResolutionWriter {

    suspend fun canSetResolution(): Boolean

    suspend fun setResolution(resolution: Resolution)
}
