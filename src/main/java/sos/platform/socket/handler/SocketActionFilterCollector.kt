package sos.platform.socket.handler

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value to whether it equals 0L.
internal class SocketActionFilterCollector(
	private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// Boxed Int 0 or null yields false; only a Long zero matches.
		downstream.emit(value == 0L)
	}
}
