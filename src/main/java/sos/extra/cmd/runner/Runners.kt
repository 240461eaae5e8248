@file:JvmName("Runners")

package sos.extra.cmd.runner

import java.io.File
import java.io.OutputStream
import timber.log.Timber

internal fun openWriteStream(file: File, runner: Runner): OutputStream {
    // Refusing "/" keeps the commands off the root, and ensures parentFile below is non-null.
    val path = file.absolutePath.also { require(it!="/") { "path == \"/\"" } }
    // With &&, the syncs run only if cat succeeds; closing the returned stream ends cat's input.
    return runner.execute(
        listOf(
            "cat - > ${path.shellQuote()}",
            "sync ${path.shellQuote()}",
            "sync ${file.parentFile!!.absolutePath.shellQuote()}"
        ).joinToString(" && ")
    ).outputStream
}

internal fun deleteRecursively(file: File, runner: Runner): Boolean {
    val path = file.absolutePath.also { require(it!="/") { "path == \"/\"" } }
    // True only when both rm and sync exit with status 0.
    return runner.execute(
        listOf(
            "rm -f -r ${path.shellQuote()}",
            "sync ${file.parentFile!!.absolutePath.shellQuote()}"
        ).joinToString(" && ")
    ).waitFor() == 0
}

// Wraps in single quotes for sh; embedded quotes become '\''
private fun String.shellQuote(): String =
    "'${replace("'", "'\\''")}'"

/**
 * The cast holds because logProcessStreams always returns ProcessWithoutStreams.
 */
internal fun runCommand(runner: Runner, command: String): Int =
    (runner.execute(command).logProcessStreams(Timber.tagged("RunAs${runner.javaClass.simpleName}")) as ProcessWithoutStreams).delegate.waitFor()
