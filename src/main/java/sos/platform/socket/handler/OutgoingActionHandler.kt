package sos.platform.socket.handler

import sos.platform.action.PlatformAction
import sos.platform.socket.SosPlatformSocketImpl

/** Forwards an outbound action to the live socket, dropping it if the socket has closed. */
internal fun outgoingActionHandler(
    socket: SosPlatformSocketImpl,
    handler: SocketHandler2,
): suspend (PlatformAction) -> Unit = { action ->
    try {
        // An IllegalStateException from send is treated as a closed socket; the action is logged
        // and lost, never retried.
        socket.messenger.send(action)
    } catch (e: IllegalStateException) {
        handler.logger.e { "Socket closed. Dropped outgoing action:\n$action" }
    }
}
