/*
 * Performs a factory reset through root, reporting readiness from Root's availability flag and
 * wiping by running a master-clear broadcast as a root command.
 */
package sos.control.firmware.reset.root

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sos.control.firmware.reset.FactoryReset
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.root.Root

class RootFactoryReset : FactoryReset {

    private val ioDispatcher = Dispatchers.IO

    override suspend fun canWipeData(): Boolean = withContext(ioDispatcher) {
        Root.rootAvailable.value
    }

    override suspend fun wipeData() = withContext(ioDispatcher) {
        val cmd = "am broadcast -a android.intent.action.MASTER_CLEAR -p android"
        val exitCode = Root.runAndWait(cmd)
        // A nonzero exit code becomes an exception carrying the code and command, so a failed
        // broadcast never returns as success.
        if (exitCode != 0) throw AbnormalTerminationException(exitCode, cmd)
    }
}
