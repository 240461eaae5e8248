package sos.platform.socket.handler

import kotlinx.coroutines.flow.FlowCollector

// Forwards a Unit for every true value and drops false ones.
internal class SpecialTransformCollector(
	private val downstream: FlowCollector<Unit>
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		// Emit suspends until downstream accepts, so upstream waits on it.
		if (value) downstream.emit(Unit)
	}
}
