package sos.extra.cmd.runner

/** A command ended with a non-zero exit status. */
class AbnormalTerminationException(
    val exitCode: Int,
    val command: String?,
) : Exception("Command exited with status $exitCode: $command")
