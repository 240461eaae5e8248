@file:JvmName("AbnormalTermination")

package unnamed

import sos.extra.cmd.runner.AbnormalTerminationException

/** Ends a command that exited with [exitCode] other than 0: throws, naming the command when known. */
fun handleNonZeroExit(exitCode: Int, command: String?): Nothing =
    throw AbnormalTerminationException(exitCode, command)
