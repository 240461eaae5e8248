/*
 * Logs a health check failure at ERROR, with a separate message for unsupported devices, then
 * clears paused whatever the exception type.
 */
package sos.platform.socket.handler

import android.util.Log
import sos.identity.UnsupportedDeviceException

// ========================
// Helper function to handle health check errors
// ========================
internal fun SocketHandler2.onHealthCheckError(exception: Throwable) {
    val message = when (exception) {
        is UnsupportedDeviceException -> "Device is not supported."
        else -> "Socket health check failed. Unexpected error."
    }
    if (logger.isLoggable(Log.ERROR, null)) logger.rawLog(Log.ERROR, null, null, message)
    paused.value = false
}
