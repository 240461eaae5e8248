package sos.platform.socket.handler

import sos.platform.action.PlatformAction
import sos.platform.socket.SosPlatformSocket

/** Passes each incoming socket action to [incomingActions], logging any failure. */
internal fun SocketHandler2.actionCallback() = { _: SosPlatformSocket, action: PlatformAction ->
    try {
        // Any failure, Errors included, is logged and swallowed, so the callback never throws.
        incomingActions.process(action)
    } catch (e: Throwable) {
        logger.e(e) { "Error while processing action." }
    }
}
