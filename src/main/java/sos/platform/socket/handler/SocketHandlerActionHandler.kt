/*
 * Turns a Connect or Disconnect action into the socket the caller should hold next. Connect is
 * passed to handleActionConnect. Disconnect tears down the current socket, if there is one, and
 * yields null. Tearing down cancels the messenger job, marks the text messenger disconnected while
 * holding its lock, and resets authentication.
 */
package sos.platform.socket.handler

import android.util.Log
import kotlinx.coroutines.GlobalScope
import sos.platform.socket.AuthenticationStatus
import sos.platform.socket.ConnectionStatus

// ========================
// Helper function to handle the Action (Connect or Disconnect)
// ========================
internal suspend fun SocketHandler2.handleAction(
    socket: SocketHandler2.CreatedSocket?,
    action: SocketHandler2.Action,
    scope: GlobalScope
): SocketHandler2.CreatedSocket? {
    return when (action) {
        is SocketHandler2.Action.Connect -> handleActionConnect(socket, action, scope)
        SocketHandler2.Action.Disconnect -> {
            // Disconnect logic when action is Disconnect.
            if (socket != null) {
                val messenger = socket.socket.messenger
                // The job is cancelled before the connection is marked disconnected.
                messenger.job.cancel(null)
                val textMessenger = messenger.transport.connection.textMessenger
                // The lock keeps the log line, the flag check and the status update together for
                // any thread using the same text messenger.
                synchronized(textMessenger) {
                    val messengerLogger = textMessenger.logger
                    if (messengerLogger.isLoggable(Log.VERBOSE, null)) {
                        messengerLogger.rawLog(Log.VERBOSE, null, null, "#disconnect")
                    }
                    // Only the first disconnect reports the status change.
                    if (textMessenger.disconnected.compareAndSet(false, true)) {
                        textMessenger.updateStatus(ConnectionStatus.DISCONNECTED, true)
                    }
                }
                // This runs after the lock is released, so a later awaitAuthenticated suspends
                // until a fresh AUTHENTICATED arrives.
                messenger.authentication.status.value = AuthenticationStatus.UNAUTHENTICATED
            }
            null // Return null since we disconnected
        }
    }
}
