/*
 * Turns each source value into true when it equals 0L, otherwise false, wrapping the collector in
 * SocketActionFilterCollector.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SocketActionFlow(
	private val source: Flow<Any?>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		val wrapped = SocketActionFilterCollector(collector)
		source.collect(wrapped)
	}
}
