package sos.platform.socket.handler

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import sos.platform.socket.SosPlatformSocketImpl

/** Forwards the socket's connection status flow into this instance's [connectionStatus]. */
internal suspend fun SocketHandler2.collectConnectionStatus(socket: SosPlatformSocketImpl) {
    // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
    connectionStatus.emitAll(socket.messenger.session.environment.connection.statusFlow.asStateFlow())
}
