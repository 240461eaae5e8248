/*
 * Outgoing actions are handled only once the authentication wait returns non-null; a null result
 * ends here.
 */
package sos.platform.socket.handler

import sos.platform.socket.SosPlatformSocketImpl

internal suspend fun SocketHandler2.createSocketAuthentication(impl: SosPlatformSocketImpl) {
  awaitAuthenticatedOrDisconnect(impl) ?: return

  handleOutgoingActions(impl)
}
