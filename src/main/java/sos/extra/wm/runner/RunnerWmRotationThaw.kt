/*
 * Releases a frozen screen rotation by running the wm thaw-rotation command through the runner on
 * the IO dispatcher, and fails on a nonzero exit code.
 */
package sos.extra.wm.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.toolkit.cmd.Wm
import unnamed.PlatformHelper

internal suspend fun RunnerWmRotation.thawRotation(): Unit = withContext(Dispatchers.IO) {
    val exitCode = wmClient.cmd
        .exec(runner, Wm::class, "thaw-rotation")
        .waitFor()
    if (exitCode != 0) {
        PlatformHelper.failWithExitCode(exitCode, null)
    }
}
