/*
 * Sends an action through the socket's messenger, logging and dropping it instead of failing when
 * the send throws IllegalStateException.
 */
package sos.platform.socket.handler

import android.util.Log
import sos.platform.action.PlatformAction
import sos.platform.socket.SosPlatformSocket
import sos.platform.socket.SosPlatformSocketImpl

internal suspend fun SocketHandler2.sendOutgoingAction(
  socket: SosPlatformSocket,
  action: PlatformAction
) {
  try {
    (socket as SosPlatformSocketImpl).messenger.send(action)
  } catch (e: IllegalStateException) {
    if (logger.isLoggable(Log.ERROR, null)) {
      logger.rawLog(Log.ERROR, null, null, "Socket closed. Dropped outgoing action:\n$action")
    }
  }
}
