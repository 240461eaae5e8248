/*
 * Waits out the delay before a reconnect attempt and logs each stage at DEBUG, tagged with a
 * bracketed attempt number.
 */
package sos.platform.socket.handler

import android.util.Log
import java.util.concurrent.CancellationException

// ========================
// Helper function to handle retry logic
// ========================
internal suspend fun SocketHandler2.retryAfter(delay: Long) {
    // getAndIncrement tags the log with the count before this call. For example, if attempts
    // starts at 0, the first call logs [0] and the second logs [1].
    val attemptString = "[${attempts.getAndIncrement()}]"
    when {
        // A zero or negative delay skips the wait entirely.
        delay <= 0L -> if (logger.isLoggable(Log.DEBUG, null)) {
            logger.rawLog(Log.DEBUG, null, null, "$attemptString Will reconnect immediately.")
        }
        else -> try {
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.rawLog(Log.DEBUG, null, null, "$attemptString Will reconnect in $delay ms.")
            }
            kotlinx.coroutines.delay(delay)
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.rawLog(Log.DEBUG, null, null, "$attemptString Reconnecting...")
            }
        } catch (e: CancellationException) {
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.rawLog(Log.DEBUG, null, null, "$attemptString Reconnect aborted.")
            }
            throw e
        }
    }
}
