/*
 * Wraps a Process so that destroy, exit value, liveness and both waits go straight to the
 * delegate, while all three stream getters throw UnsupportedOperationException. logProcessStreams
 * returns this view after it starts coroutines that read the delegate's stdout and stderr, so
 * those streams stay with that logging.
 */
package sos.extra.cmd.runner

import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/** Process view whose streams are consumed elsewhere; stream access is unsupported. */
@PublishedApi
internal class ProcessWithoutStreams(
    val delegate: Process,
) : Process() {
    override fun destroy() {
        delegate.destroy()
    }

    override fun destroyForcibly(): Process =
        delegate.destroyForcibly()

    override fun exitValue(): Int =
        delegate.exitValue()

    /**
     * Callers get no stream from this view; output is read only through the log.
     */
    override fun getErrorStream(): InputStream {
        throw UnsupportedOperationException()
    }

    override fun getInputStream(): InputStream {
        throw UnsupportedOperationException()
    }

    override fun getOutputStream(): OutputStream {
        throw UnsupportedOperationException()
    }

    override fun isAlive(): Boolean =
        delegate.isAlive

    override fun waitFor(): Int =
        delegate.waitFor()

    override fun waitFor(timeout: Long, unit: TimeUnit): Boolean =
        delegate.waitFor(timeout, unit)
}
