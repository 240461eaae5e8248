/*
 * Once the socket is authenticated, subscribes a handler that sends each outgoing action over it,
 * then suspends without resuming so the subscription stays open until the caller's coroutine is
 * cancelled, which closes it.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import sos.platform.socket.SosPlatformSocketImpl

/** Registers an outbound subscriber that forwards every outgoing action to the live socket until cancelled. */
internal suspend fun SocketHandler2.subscribeOutgoingActions(socket: SosPlatformSocketImpl) {
    awaitAuthenticatedOrDisconnect(socket) ?: return
    suspendCancellableCoroutine<Unit> { continuation ->
        val handle = outgoingActionHandler(socket, this)
        // Only one subscriber may exist, so a second concurrent call throws here before
        // subscribing.
        check(outgoingActions.buffer.actions.subscriberCount.value <= 0) { "Already subscribed." }

        @OptIn(DelicateCoroutinesApi::class)
        val subscription = outgoingActions.subscribe(handle, GlobalScope)

        continuation.invokeOnCancellation(outgoingActionCanceller(subscription))
    }
}
