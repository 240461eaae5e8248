/*
 * Holds the two option sets a shell session can be opened with, chosen by whether the device
 * offers shell_v2.
 */
package sos.adb.shell

internal object Subprocess {
    /** Framed pipes: stdout, stderr and the exit code come back apart. */
    val shellV2Options = SubprocessOptions(SubprocessType.RAW, SubprocessProtocol.SHELL)

    /** Devices without shell_v2: "shell:" runs in a pty and all output comes back as one stream. */
    val legacyOptions = SubprocessOptions(SubprocessType.PTY, SubprocessProtocol.NONE)
}
