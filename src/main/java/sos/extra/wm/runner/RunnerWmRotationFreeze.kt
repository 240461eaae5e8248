/*
 * Freezes screen rotation by converting the degree value into a surface rotation and passing it to
 * the wm freeze-rotation command through the runner.
 */
package sos.extra.wm.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.wm.Rotation
import sos.extra.toolkit.cmd.Wm
import unnamed.PlatformHelper

internal suspend fun RunnerWmRotation.freezeRotation(rotation: Int): Unit = withContext(Dispatchers.IO) {
    val surfaceRotation = Rotation.degreesToRotation(rotation)
    val exitCode = wmClient.cmd
        .exec(runner, Wm::class, "freeze-rotation", surfaceRotation.toString())
        .waitFor()
    // waitFor blocks until the command exits, and any nonzero exit code is reported with a null
    // message.
    if (exitCode != 0) {
        PlatformHelper.failWithExitCode(exitCode, null)
    }
}
