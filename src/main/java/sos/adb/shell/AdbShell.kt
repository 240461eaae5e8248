/*
 * Opens a shell process over a new stream. It picks the shell v2 options when "shell_v2" is among
 * the factory's streams, and the legacy options otherwise.
 */
@file:JvmName("AdbShell")

package sos.adb.shell

import sos.adb.AdbStream
import sos.adb.shell.SubprocessProtocol.SHELL
import sos.adb.shell.SubprocessType.PTY
import sos.adb.shell.SubprocessType.RAW

public fun AdbStream.Factory.open(cmdline: String): Process {
  val v2 = "shell_v2" in streams
  val options = if (v2) Subprocess.shellV2Options else Subprocess.legacyOptions
  // The v2 protocol names its protocol and type in the service, while otherwise PTY maps to shell
  // and RAW to exec.
  val format = when (options.protocol) {
    SHELL -> "shell,${options.protocol.value},${options.type.value}"
    else -> when (options.type) {
      PTY -> "shell"
      RAW -> "exec"
    }
  }

  val service = "$format:$cmdline"
  val listener = ShellListener(shellV2 = options.protocol == SHELL)
  return listener.processFor(open(service, listener))
}
