/*
 * Logs a socket action's toString at verbose level through the handler's logger.
 */
package sos.platform.socket.handler

import sos.platform.socket.handler.SocketHandler2.Action

internal suspend fun SocketHandler2.logSocketAction(action: Action) {
	logger.v(action.toString())
}
