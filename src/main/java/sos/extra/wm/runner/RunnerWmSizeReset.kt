/*
 * Restores the default display size by passing the wm size reset command to the runner as a single
 * string, and fails on a nonzero exit code.
 */
package sos.extra.wm.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PlatformHelper

internal suspend fun RunnerWmSize.resetSize(): Unit = withContext(Dispatchers.IO) {
    val exitCode = runner
        .exec("wm size reset")
        .waitFor()
    if (exitCode != 0) {
        PlatformHelper.failWithExitCode(exitCode, "wm size reset")
    }
}
