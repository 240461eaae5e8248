/*
 * Waits until something accepts TCP connections on localhost at the given port, retrying a short
 * connect every poll interval until a deadline. The OrThrow variant throws TimeoutException when
 * time runs out; awaitTcpSocket maps success to true and any failure except cancellation to false.
 */
@file:JvmName("AdbTcp")

package sos.adb.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

internal suspend fun awaitTcpSocket(port: Int, timeout: Duration): Boolean =
    try {
        awaitTcpSocketOrThrow(port, timeout, pollInterval = 100.milliseconds)
        true
    }
    catch (e: CancellationException) {
        throw e
    }
    catch (e: Exception) {
        false
    }

internal suspend fun awaitTcpSocketOrThrow(port: Int, timeout: Duration, pollInterval: Duration) {
    Timber.d("Waiting for localhost:$port...")
    try {
        withTimeout(timeout) {
            // Blocking connects run on the IO dispatcher. The timeout is observed at delay, so
            // each connect also carries its own 100 ms limit.
            withContext(Dispatchers.IO) {
                val address = InetSocketAddress("localhost", port)
                val start = TimeSource.Monotonic.markNow()
                while (true) {
                    try {
                        // The socket is closed right after connecting, since only reachability
                        // matters. A refused or timed-out attempt throws IOException and leads to
                        // the next poll.
                        Socket().use { it.connect(address, 100) }
                        val elapsed = start.elapsedNow()
                        Timber.d("$address found in ${elapsed.toString(DurationUnit.MILLISECONDS)}.")
                        break
                    }
                    catch (e: IOException) {
                        Timber.v(e.toString())
                    }
                    delay(pollInterval)
                }
            }
        }
    }
    catch (e: TimeoutCancellationException) {
        // Converted so awaitTcpSocket returns false on timeout instead of rethrowing it as a
        // cancellation.
        throw TimeoutException("localhost:$port not found in ${timeout.toString(DurationUnit.MILLISECONDS)}.")
    }
}
