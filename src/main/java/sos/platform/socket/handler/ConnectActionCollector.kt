/*
 * Adapts a collector of connect actions so it accepts socket configs, wrapping each received
 * config in Action.Connect before forwarding it.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.config.SocketConfig
import sos.platform.socket.handler.SocketHandler2.Action

internal class ConnectActionCollector(
    private val collector: FlowCollector<Action.Connect>
) : FlowCollector<SocketConfig> {
    override suspend fun emit(value: SocketConfig) {
        collector.emit(value = Action.Connect(value))
    }
}
