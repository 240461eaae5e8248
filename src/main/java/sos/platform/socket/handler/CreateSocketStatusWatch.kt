/*
 * Suspends until the client's connection status first settles, emits the retry delay on errorFlow
 * only if that status is CONNECTION_FAILED, then cancels the scope either way.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import sos.platform.socket.ConnectionStatus
import sos.platform.socket.SosPlatformSocketImpl

internal suspend fun SocketHandler2.watchConnectionStatus(
  impl: SosPlatformSocketImpl,
  scope: CoroutineScope
) {
  // Wait for the connection to settle; on failure, publish the retry delay.
  impl.messenger.client
    .connection.status
    .asStateFlow()
    .first { status -> status.isSettled }
    .let { status ->
      if (status == ConnectionStatus.CONNECTION_FAILED) {
        connectionRetryDelay()
      } else {
        // Null skips the emit below, leaving only the cancellation.
        null
      }
    }
    ?.let { delay -> errorFlow.emit(delay) }
  scope.cancel()
}
