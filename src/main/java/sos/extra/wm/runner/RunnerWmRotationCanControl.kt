/*
 * Reports that rotation can be controlled whenever the runner is available, checked on the IO
 * dispatcher.
 */
package sos.extra.wm.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RunnerWmRotation.canControlRotation(): Boolean = withContext(Dispatchers.IO) {
    runner.isAvailable()
}
