/*
 * Merges health-check pings with the retry-delay flow built from actionEvents and forwards both
 * into the collector.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

internal suspend fun SocketHandler2.mergeSocketActions(
	collector: FlowCollector<Any?>,
) {
	merge(
		healthCheckPings(),
		connectionRetryDelayFlow(actionEvents),
	).also { collector.emitAll(it) }
}
