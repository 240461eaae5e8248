package sos.platform.socket.handler

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import sos.platform.socket.SosPlatformSocketImpl

/** Forwards the socket's authentication status flow into this instance's [authenticationStatus]. */
internal suspend fun SocketHandler2.collectAuthenticationStatus(socket: SosPlatformSocketImpl) {
    // Never returns normally, because a StateFlow never completes; only cancellation ends
    // forwarding.
    authenticationStatus.emitAll(socket.messenger.authentication.flow.asStateFlow())
}
