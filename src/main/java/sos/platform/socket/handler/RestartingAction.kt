/*
 * Writes a "Restarting" debug message through the handler's logger when debug logging is enabled;
 * the Unit argument is ignored.
 */
package sos.platform.socket.handler

import android.util.Log

internal class RestartingAction(private val handler: SocketHandler2) {
    suspend operator fun invoke(unit: Unit) {
        with(receiver = handler) {
            // Priority 3 is the debug level.
            if (logger.isLoggable(Log.DEBUG, null))
                logger.rawLog(Log.DEBUG, null, null, "Restarting SocketHandler...")
        }
    }
}
