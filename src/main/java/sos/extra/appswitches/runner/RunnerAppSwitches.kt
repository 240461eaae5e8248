/*
 * Implements AppSwitches by running an Am toolkit command through a Runner on the IO dispatcher:
 * canControl reports whether the runner is available, and resumeAppSwitches runs
 * "resume-app-switches", waits for it to exit and treats any nonzero exit code as failure.
 */
package sos.extra.appswitches.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.appswitches.AppSwitches
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Am

internal class RunnerAppSwitches(private val runner: Runner, private val toolkit: Toolkit) : AppSwitches {

    override suspend fun canControl(): Boolean = withContext(dispatcher) {
        runner.isAvailable()
    }

    override suspend fun resumeAppSwitches() {
        withContext(dispatcher) {
            // waitFor blocks the calling thread until the command ends, which is why this runs on
            // Dispatchers.IO; an exit code of 1, for example, throws
            // AbnormalTerminationException(1, null).
            toolkit.executor.execute(runner, Am::class, "resume-app-switches").waitFor().also {
                if (it != 0) {
                    throw AbnormalTerminationException(it, null)
                }
            }
        }
    }

    private val dispatcher: CoroutineDispatcher =
        Dispatchers.IO
}
