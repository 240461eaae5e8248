package sos.platform.socket.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import sos.platform.socket.ConnectionStatus
import sos.platform.socket.SosPlatformSocketImpl

/** Awaits a terminal connection status and, on failure, emits the retry delay; then cancels [scope]. */
internal suspend fun SocketHandler2.retryConnectionOnFailure(socket: SosPlatformSocketImpl, scope: CoroutineScope) {
    val flow = socket.messenger.session.environment.connection.statusFlow.asStateFlow()
    // Suspends until a terminal status appears; a current terminal value returns at once.
    val status = flow.first(::isTerminalStatus)
    // Any other terminal status cancels without a retry.
    if (ConnectionStatus.CONNECTION_FAILED != status) return scope.cancel()
    val action = connectionRetryDelay()
    actionEvents.emit(action)
    // Cancelling only after the emit lets the retry delay be delivered first.
    scope.cancel()
}
