/*
 * Puts the device to sleep by having the toolkit executor run Power with "sleep" through the
 * runner, while canGoToSleep reports the runner's availability; both run on the IO dispatcher.
 */
package sos.control.sleep.runner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.sleep.Sleep
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.toolkit.Toolkit
import sos.extra.toolkit.cmd.Power

class RunnerSleep(
    private val runner: Runner,
    private val toolkit: Toolkit
) : Sleep {

    private val dispatcher = Dispatchers.IO

    override suspend fun canGoToSleep() =
        withContext(dispatcher) {
            runner.isAvailable()
        }

    override suspend fun goToSleep() {
        withContext(dispatcher) {
            val exitCode = toolkit.executor.execute(runner, Power::class, "sleep").waitFor()
            // Any non-zero exit code from the blocking waitFor is raised as
            // AbnormalTerminationException, so a failed command reaches callers as an exception.
            if (exitCode != 0) {
                throw AbnormalTerminationException(exitCode, null)
            }
        }
    }
}
