/*
 * Sends each outgoing action straight to the shared flow's live collectors, or queues it under its
 * id when none is collecting. Subscriptions attach by collecting the buffer.
 */
package sos.cc.socket

import dev.zacsweers.metro.Inject
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction

@Inject
class OutgoingActionBufferImpl : OutgoingActionBuffer {

    val buffer = CacheMapFlow<String, PlatformAction>()

    override fun enqueue(id: String, action: PlatformAction) {
        // The lock makes concurrent enqueue calls unable to interleave between the count check and
        // the emit or enqueue.
        val success = synchronized(buffer) {
            val subscribers = buffer.sharedFlow.subscriptionCount.value
            when {
                (subscribers > 0) -> buffer.sharedFlow.tryEmit(action)

                else -> {
                    buffer.enqueue(id, action)
                    true
                }
            }
        }
        // tryEmit returns false when the shared flow cannot take the action at once, and error
        // then throws.
        if (!success) error("Failed to enqueue: $id => $action")
    }

    /** Delivers the queued and every later action to onNext until the subscription is closed. */
    fun subscribe(onNext: suspend (PlatformAction) -> Unit): OutgoingActionSubscription =
        OutgoingActionBufferSubscription(this, onNext)

}
