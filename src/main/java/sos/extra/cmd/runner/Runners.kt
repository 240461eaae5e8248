/*
 * Runs file operations and commands through a Runner as single sh command lines, with each path
 * single-quoted.
 */
@file:JvmName("Runners")

package sos.extra.cmd.runner

import java.io.File
import java.io.OutputStream
import timber.log.Timber

internal fun File.openWriteStream(runner: Runner): OutputStream {
    val file = this
    // Rejecting "/" keeps parentFile!! below from failing, because the root is the one absolute
    // path with no parent.
    val path = file.absolutePath.also { require(it!="/") { "path == \"/\"" } }
    // The returned stream is cat's stdin, so written bytes go into the file; the syncs run only
    // after it is closed and cat exits with 0.
    return runner.execute(
        listOf(
            "cat - > ${path.shellQuote()}",
            "sync ${path.shellQuote()}",
            "sync ${file.parentFile!!.absolutePath.shellQuote()}"
        ).joinToString(" && ")
    ).outputStream
}

internal fun File.deleteRecursively(runner: Runner): Boolean {
    val file = this
    val path = file.absolutePath.also { require(it!="/") { "path == \"/\"" } }
    // Blocks until rm and sync finish and is true only if both exit 0.
    return runner.execute(
        listOf(
            "rm -f -r ${path.shellQuote()}",
            "sync ${file.parentFile!!.absolutePath.shellQuote()}"
        ).joinToString(" && ")
    ).waitFor() == 0
}

// Wraps in single quotes for sh; embedded quotes become '\''
internal fun String.shellQuote(): String =
    "'${replace("'", "'\\''")}'"

/**
 * The log tag comes from the runner's class name, so Shell gives RunAsShell; blocks for the exit
 * code.
 */
internal fun Runner.runCommand(command: String): Int =
    (execute(command).logProcessStreams(Timber.tagged("RunAs${javaClass.simpleName}")) as ProcessWithoutStreams).delegate.waitFor()
