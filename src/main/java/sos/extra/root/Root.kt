/*
 * Runs commands as root and decides once whether root is usable. Commands go through RootShell,
 * and one shared helper logs the process streams and waits for the exit code. Root availability is
 * a lazy value computed on first read, after the _Platform check, and is logged under the Root
 * tag.
 */
package sos.extra.root

import android.util.Log
import java.util.NoSuchElementException
import sos.extra.cmd.runner.logProcessStreams
import timber.log.Timber

abstract class Root private constructor() {

    companion object {

        private val logger = Timber.tagged("RunAsRoot")

        /**
         * Hands the process to logProcessStreams with the RunAsRoot logger, then blocks in waitFor
         * and returns the exit code.
         */
        private val processWaiter: (process: Process) -> Int =
            logger.let { logger ->
                { process: Process -> process.logProcessStreams(logger).waitFor() }
            }

        /**
         * Does not consult rootAvailable first, and a non-zero exit code is returned rather than
         * thrown.
         */
        fun runAndWait(cmd: String): Int =
            processWaiter(RootShell.execute(cmd))

        /** Waits for a process started as root, logging its output, and returns its exit code. */
        fun runAsRoot(process: Process): Int = processWaiter(process)

        @JvmStatic
        fun isRootAvailable(): Boolean = rootAvailable.value

        /**
         * Starts plain su, writes id -u, and closes stdin so the shell reaches end of input. It
         * then reads all output: "0" gives true, while "uid=2000(shell)" gives 2000 and so false.
         */
        val rootAvailable: Lazy<Boolean> = lazy {
            _Platform.requireSupported()
            // Any failure lands in the catch and yields false, including an exec error or empty
            // output, where takeWhile gives "" and toInt throws.
            val available = try {
                val process = Runtime.getRuntime().exec("su")
                try {
                    process.outputStream.bufferedWriter()
                        .use {
                            it.append("id -u").append('\n')
                        }
                    process.inputStream.bufferedReader()
                        .use {
                            it.readText()
                        }
                        .trim()
                        .removePrefix("uid=")
                        .takeWhile(Char::isDigit)
                        .toInt() == 0
                } finally {
                    // Reaps the process even when reading or parsing throws.
                    process.waitFor()
                }
            } catch (e: Throwable) {
                // 5 = warning priority
                if (Timber.isLoggable(Log.WARN, null)) {
                    Timber.log(5, null, null, "Root check failed: " + e)
                }
                false
            }
            val tree = Timber.tagged("Root")
            // 3 = debug priority
            if (tree.isLoggable(Log.DEBUG, null)) {
                tree.rawLog(Log.DEBUG, null, null, "isRootAvailable=" + available)
            }
            available
        }

        init {
            // Checks for an su binary on PATH; the result is not used.
            lazy {
                _Platform.requireSupported()
                val available = try {
                    _Availability.requireSuBinary()
                    true
                } catch (e: NoSuchElementException) {
                    false
                }
                val tree = Timber.tagged("Root")
                if (tree.isLoggable(Log.DEBUG, null)) {
                    tree.rawLog(Log.DEBUG, null, null, "isSuAvailable=" + available)
                }
                available
            }
        }
    }
}
