/*
 * Turns every tick, whatever its value, into one ping action queued on the service's outgoing
 * buffer.
 */
package sos.cc

import extensions.enqueueAction
import kotlinx.coroutines.flow.FlowCollector
import sos.platform.action.PlatformAction

internal class PingEmitter(private val service: SosService, private val action: PlatformAction) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        with(service) { outgoingActionBuffer.enqueueAction(action = action) }
    }
}
