/*
 * Implements WmSize by running the shell command "wm size reset" through a Runner on the IO
 * dispatcher, because starting and awaiting a process blocks.
 */
package sos.extra.wm.runner

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner
import sos.extra.wm.WmSize

internal class RunnerWmSize(
    internal val runner: Runner
) : WmSize {

    private val dispatcher = Dispatchers.IO

    override suspend fun canControl(): Boolean {
        return withContext(dispatcher) {
            runner.isAvailable()
        }
    }

    override suspend fun reset() = withContext(dispatcher) {
        // waitFor blocks until the command exits and yields its exit code.
        val exitCode = runner.execute("wm size reset").waitFor()
        // Any nonzero code, such as 1, raises an exception that carries the code and the command.
        if (exitCode != 0) {
            throw AbnormalTerminationException(exitCode, "wm size reset")
        }
    }
}
