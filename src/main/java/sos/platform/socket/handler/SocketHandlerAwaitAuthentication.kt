/*
 * Suspends until the socket's authentication status equals AUTHENTICATED, then returns that value.
 * If the status already matches, it returns at once. The receiver must be a SosPlatformSocketImpl
 * for the cast to succeed.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.SosPlatformSocket
import sos.platform.socket.SosPlatformSocketImpl

// ========================
// Helper suspend function for awaiting authentication
// ========================
internal suspend fun SosPlatformSocket.awaitAuthenticated(): AuthenticationStatus {
    return (this as SosPlatformSocketImpl).messenger.authentication.status.asStateFlow()
        .first { it == AuthenticationStatus.AUTHENTICATED }
}
