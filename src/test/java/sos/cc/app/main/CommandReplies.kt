/*
 * Subscribes to the outgoing action buffer before the action is processed, so a reply enqueued at
 * once is not missed. The first action sent completes the deferred and its type is returned, or
 * withTimeout throws after 20 s. The subscription is closed even on failure.
 */
package sos.cc.app.main

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import sos.cc.socket.IncomingActionProcessorImpl
import sos.platform.action.PlatformAction

/** Sends [type] through the graph's command map and returns the type of the reply the command enqueues. */
internal fun MainProcessComponentImpl.reply(type: String, args: JsonObjectBuilder.() -> Unit = {}): String = runBlocking {
	val sent = CompletableDeferred<PlatformAction>()
	val subscription = platformGraph.outgoingActionBufferProvider.get().subscribe { sent.complete(it) }
	try {
		IncomingActionProcessorImpl(commandGraph.commands.get()).process(PlatformAction(type, buildJsonObject(args), uid = "u-1"))
		withTimeout(20_000) { sent.await() }.type
	} finally {
		subscription.close()
	}
}
