/*
 * Collects the buffer flow of the given impl in the given scope and passes each emitted action to
 * the callback. Collection starts as soon as the object is built, and close cancels it.
 */
package sos.cc.socket

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import sos.platform.action.PlatformAction
import timber.log.Timber

internal class OutgoingActionBufferImplSubscription internal constructor(impl: OutgoingActionBufferImpl, callback: suspend (PlatformAction) -> Unit, scope: GlobalScope) : AutoCloseable {

	/**
	 * launchIn starts collecting right away, so actions flow to the callback from construction on,
	 * with no separate start call.
	 */
	val job: Job = impl.buffer
		.onEach(callback)
		.onStart { Timber.d("Subscribed.") }
		.onCompletion { Timber.d("Unsubscribed.") }
		.launchIn(scope)

	override fun close() {
		// Cancelling ends the collection, which triggers the onCompletion log.
		job.cancel()
	}
}
