/*
 * Emits Connect actions built from socket configs, preceded by a Disconnect when the flag is true.
 * It reads the handler's environment flow and derives config-check intervals, throttled to ten
 * seconds. It then maps those intervals to socket configs and wraps each config in Action.Connect
 * through ConnectActionFlow.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import sos.environment.Environment
import sos.environment.InMemoryEnvironmentManager
import sos.platform.socket.config.SocketConfig
import sos.platform.socket.handler.SocketHandler2.Action
import kotlin.time.Duration.Companion.seconds

internal class SocketActionFlowCollector(private val handler: SocketHandler2) {
    suspend operator fun invoke(collector: FlowCollector<Action>, enabled: Boolean) {
        when {
            // A true flag means a restart, so Disconnect goes out before any new configs.
            enabled -> collector.emit(value = Action.Disconnect)
            else -> Unit
        }

        // The cast throws ClassCastException if environments has another implementation.
        val handlerEnvironments: Flow<Environment> =
            (handler.environments as InMemoryEnvironmentManager).environmentFlow

        val checkIntervals = handler
            .configCheckIntervalFlow(handlerEnvironments)
            .throttleFirst(10.seconds)

        val configs: Flow<SocketConfig> = handler.socketConfigFlow(checkIntervals)

        val connectFlow: ConnectActionFlow =
            configs.let(::ConnectActionFlow)

        // Suspends for as long as the config flow keeps producing values.
        collector.emitAll(flow = connectFlow)
    }
}
