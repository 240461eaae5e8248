/*
 * Exposes a flow of socket configs as a flow of connect actions.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.platform.socket.config.SocketConfig
import sos.platform.socket.handler.SocketHandler2.Action

internal class ConnectActionFlow(
    private val source: Flow<SocketConfig>
) : Flow<Action.Connect> {
    override suspend fun collect(collector: FlowCollector<Action.Connect>) {
        // Nothing runs until this flow is collected. Each config from the source then passes
        // through ConnectActionCollector and reaches the downstream collector as a Connect action.
        source.collect(
            collector = ConnectActionCollector(
                collector = collector
            )
        )
    }
}
