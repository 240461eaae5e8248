/*
 * Reboots into recovery to apply an update package, using a command file written under
 * /cache/recovery through a root shell. install builds a two-line command from the package's
 * canonical path and the default locale. It creates the directory, removes old command and log
 * files, writes the command and then asks for the reboot. It returns Nothing, so it always ends in
 * an exception.
 */
package sos.control.firmware.update.root

import java.io.File
import java.io.IOException
import java.util.Locale
import sos.extra.cmd.runner.AbnormalTerminationException
import sos.extra.cmd.runner.deleteRecursively
import sos.extra.cmd.runner.openWriteStream
import sos.extra.cmd.runner.runCommand
import sos.extra.cmd.runner.shellQuote
import sos.extra.root.Root
import sos.extra.root.RootShell
import timber.log.Timber

/**
 * Recovery system for Android 4.4
 */
object KitkatRecoverySystem : RecoverySystem {

    private val recoveryDir = File("/cache/recovery")
    private val commandFile = File(recoveryDir, "command")
    private val logFile = File(recoveryDir, "log")

    override fun install(packageFile: File): Nothing {
        val canonicalPath = packageFile.canonicalPath

        Timber.w("!!! REBOOTING TO INSTALL $canonicalPath !!!")

        val command = buildString {
            append("--update_package=$canonicalPath")
            append("\n")
            append("--locale=${Locale.getDefault()}")
        }

        val shell: RootShell = RootShell

        // Create the recovery directory as root and sync it to disk
        val dirPath = recoveryDir.absolutePath
        require(dirPath != "/") { "path == \"/\"" }
        val quotedDir = dirPath.shellQuote()
        shell.runCommand(listOf("mkdir -p $quotedDir", "sync $quotedDir").joinToString(" && "))

        // Stale command and log files are removed before the new command is written.
        commandFile.deleteRecursively(shell)
        logFile.deleteRecursively(shell)

        commandFile.openWriteStream(shell).use {
            val bytes = "$command\n".toByteArray(Charsets.UTF_8)
            it.write(bytes)
        }

        // Reaching this result means the reboot did not take effect: a nonzero exit code becomes
        // AbnormalTerminationException, and zero becomes IOException.
        Root.runAndWait("reboot recovery").let { code ->
            if (code != 0) {
                throw AbnormalTerminationException(code, "reboot recovery")
            } else {
                throw IOException("Reboot failed (no permissions?)")
            }
        }
    }
}
