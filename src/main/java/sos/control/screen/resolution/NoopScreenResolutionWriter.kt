package sos.control.screen.resolution

/**
 * Ignores every change request; canSetResolution always reports false.
 */
object NoopScreenResolutionWriter : ScreenResolutionWriter {
    override suspend fun setResolution(resolution: Resolution) = Unit

    override suspend fun canSetResolution(): Boolean = false
}
