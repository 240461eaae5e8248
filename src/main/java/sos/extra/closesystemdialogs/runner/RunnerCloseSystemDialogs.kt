/*
 * Closes system dialogs by running an am broadcast shell command through the Runner on the IO
 * dispatcher. It reports that it can perform whenever that runner is available.
 */
package sos.extra.closesystemdialogs.runner

import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.extra.closesystemdialogs.CloseSystemDialogs
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.Runner

internal class RunnerCloseSystemDialogs(private val runner: Runner) : CloseSystemDialogs {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun perform() = withContext(dispatcher) {

        // Blocks until the command exits. Any nonzero exit code becomes an
        // AbnormalTerminationException carrying that code and the command text.
        runner.execute("am broadcast -a ${Intent.ACTION_CLOSE_SYSTEM_DIALOGS}").waitFor().let { exitCode ->
            if (exitCode != 0) throw AbnormalTerminationException(exitCode, "am broadcast -a ${Intent.ACTION_CLOSE_SYSTEM_DIALOGS}")
        }
    }

    override suspend fun canPerform() = withContext(dispatcher) {
        runner.isAvailable
    }
}
