/*
 * Captures the screen by running a shell command through a runner, returning the process's
 * standard output as the image stream along with display metadata. While the caller reads the
 * stream, a detached coroutine drains and logs the process's error output. Closing the returned
 * stream is what destroys the process, so callers must close it.
 */
package sos.control.screenshot.runner

import android.hardware.display.DisplayManager
import java.io.FilterInputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.control.screenshot.Screenshooter
import sos.control.screenshot.ScreenshotMetadata
import sos.control.screenshot.android.createDisplayMetadata
import sos.extra.cmd.runner.Runner
import timber.log.Timber

/**
 * Uses screencap command executed by [runner]
 */
class RunnerScreenshooter(
    private val runner: Runner,
    private val displayManager: DisplayManager,
) : Screenshooter {

    private val logger = Timber.tagged("RunnerScreenshooter($runner)")
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun canTakeScreenshot(): Boolean = withContext(dispatcher) {
        runner.isAvailable()
    }

    override suspend fun streamScreenshotWithMetadata(): Pair<InputStream, ScreenshotMetadata> = withContext(dispatcher) {
        val metadata = displayManager.createDisplayMetadata()
        // The -p flag makes screencap write PNG data to standard output, which becomes the
        // returned stream.
        val process = runner.execute("screencap -p")
        // Launching in GlobalScope lets draining continue after withContext returns, because
        // withContext would otherwise wait for this child to finish. Consuming stderr also keeps a
        // full error pipe from stalling the process.
        GlobalScope.launch(dispatcher) {
            try {
                process.errorStream.bufferedReader().useLines { lines ->
                    for (line in lines) {
                        logger.w(line)
                    }
                }
            } catch (e: Throwable) {
                logger.e(e, "Reading error stream failed.")
            }
        }
        @Suppress("BlockingMethodInNonBlockingContext")
        val stream = object : FilterInputStream(process.inputStream) {
            override fun close() {
                // The underlying stream is closed before the process is destroyed, so process
                // teardown happens only once reading is finished.
                super.close()
                process.destroy()
            }
        }
        stream to metadata
    }
}
