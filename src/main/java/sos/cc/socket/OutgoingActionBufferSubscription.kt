/*
 * Runs onNext for each action collected from the outgoing buffer in a coroutine started on
 * construction. Closing cancels that coroutine.
 */
package sos.cc.socket

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import sos.platform.action.PlatformAction
import timber.log.Timber

class OutgoingActionBufferSubscription(
    bufferImpl: OutgoingActionBufferImpl,
    onNext: suspend (PlatformAction) -> Unit,
) : AutoCloseable {

    private val job = bufferImpl.buffer
        .onEach(onNext)
        .onStart { Timber.d { "Subscribed." } }
        .onCompletion { Timber.d { "Unsubscribed." } }
        .launchIn(GlobalScope)

    /**
     * Cancelling ends the flow, so onCompletion logs Unsubscribed.
     */
    override fun close() = job.cancel()

}
