/*
 * Writes a debug message about the restart, skipped when debug logging is disabled.
 */
package sos.platform.socket.handler

import android.util.Log

internal fun SocketHandler2.logRestartingSocket() {
  if (logger.isLoggable(Log.DEBUG, null)) {
    logger.rawLog(Log.DEBUG, null, null, "Restarting SocketHandler...")
  }
}
