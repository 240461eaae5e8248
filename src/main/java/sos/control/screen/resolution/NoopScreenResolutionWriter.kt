package sos.control.screen.resolution

/**
 * Ignores every change request; resetResolution always reports false.
 */
object NoopScreenResolutionWriter : ScreenResolutionWriter {
    override suspend fun setResolution(resolution: Resolution) = Unit

    override suspend fun resetResolution(): Boolean = false
}
