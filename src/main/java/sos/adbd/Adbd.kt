package sos.adbd

import android.net.LocalSocket
import android.net.LocalSocketAddress
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

object Adbd {
    private val log = Timber.tagged("Adbd")

    /**
     * Attempts to connect to the adbd socket.
     *
     * @throws SecurityException on "permission denied" error.
     * @throws FileNotFoundException if the socket does not exist (adbd is not running).
     * @throws IOException any other error.
     */
    fun connectToAdbd() {
        // The RESERVED namespace resolves to a socket under /dev/socket.
        val adbdAddress = LocalSocketAddress("adbd", LocalSocketAddress.Namespace.RESERVED)
        val socket = LocalSocket(LocalSocket.SOCKET_SEQPACKET)
        try {
            socket.connect(adbdAddress)
        } catch (e: IOException) {
            // The errno text in the message is the only signal that separates "socket exists but
            // is denied" from "socket absent".
            when (e.message) {
                "Permission denied" -> throw SecurityException(e)
                "No such file or directory" -> throw FileNotFoundException().also { it.initCause(e) }
                else -> throw e
            }
        } finally {
            // This only checks that the socket exists. The connection is always closed, whether or
            // not it succeeded.
            socket.close()
        }
    }

    /**
     * Suspends until adbd connects.
     *
     * @param timeout for adbd to connect.
     * @param checkIntervalMillis the period between socket connection attempts.
     * @return true on any success, false otherwise.
     */
    suspend fun awaitAdbdSocket(
        timeout: Duration,
        checkIntervalMillis: Long,
    ): Boolean = try {
        awaitAdbdSocketOrThrow(timeout, checkIntervalMillis)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        false
    }

    /**
     * Suspends until [timeout] has passed. If adbd connects, returns.
     *
     * @param timeout for adbd to connect.
     * @param checkIntervalMillis the period between socket connection attempts.
     * @throws TimeoutException if timeout reached without successfully connecting to adbd.
     */
    @Throws(TimeoutException::class)
    suspend fun awaitAdbdSocketOrThrow(
        timeout: Duration,
        checkIntervalMillis: Long,
    ) {
        log.d { "Waiting for adbd..." }
        try {
            withTimeout(timeout) {
                // connect() blocks, so it runs on IO. The timeout can only take effect at delay(),
                // not during a connect.
                withContext(Dispatchers.IO) {
                    val waitForAdbd = TimeSource.Monotonic.markNow()
                    while (true) {
                        try {
                            connectToAdbd()
                            // Success and permission-denied both prove the socket exists. Any
                            // other IOException escapes the loop and ends the wait.
                            break
                        } catch (e: SecurityException) {
                            // Security Exception = permission denied, the socket exists
                            break
                        } catch (e: FileNotFoundException) {
                            // File Not Found = adbd socket not yet created
                            Timber.v { e.toString() }
                        }
                        delay(checkIntervalMillis)
                    }
                    log.d {
                        val elapsed = waitForAdbd.elapsedNow()
                        val elapsedString = elapsed.toString(DurationUnit.MILLISECONDS)
                        "adbd found in $elapsedString."
                    }
                    true
                }
            }
        } catch (e: TimeoutCancellationException) {
            val t = timeout.toString(DurationUnit.MILLISECONDS)
            throw TimeoutException("adbd not found in $t.")
        }
    }
}
