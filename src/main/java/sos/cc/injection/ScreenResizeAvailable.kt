/*
 * Reports whether the screen resolution writer says it can set a new resolution.
 */
package sos.cc.injection

import sos.control.screen.resolution.ScreenResolutionWriter

internal class ScreenResizeAvailable(private val screenResolutionWriter: ScreenResolutionWriter) {

    suspend operator fun invoke() = screenResolutionWriter.canSetResolution()
}
