/*
 * Turns an enabled flag into the stream of socket actions sent to a collector. When the flag is
 * true, it logs the start and builds a pipeline. In that pipeline, network changes and status
 * events restart the subscription to the handler's action events, and each action event restarts
 * config polling. Every action the pipeline produces goes to handler.onAction before it is
 * emitted. When the flag is false, it logs the stop and emits a single Disconnect.
 */
package sos.platform.socket.handler

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.platform.socket.handler.SocketHandler2.Action

internal class SocketActionEnabledHandler(private val handler: SocketHandler2) {
    suspend operator fun invoke(collector: FlowCollector<Action>, enabled: Boolean) {
        val flow: Flow<Action> = when {
            enabled -> {
                handler.apply {
                    // Priority 3 is the debug level.
                    if (logger.isLoggable(Log.DEBUG, null))
                        logger.rawLog(Log.DEBUG, null, null, "Starting SocketHandler...")
                }

                // EmitUnit and the merged network-change and status signals are combined by
                // mergeWithDelayedStart; each signal they produce feeds the flatMapLatest below.
                mergeWithDelayedStart(
                    EmitUnit()::invoke,
                    merge(
                        handler.networkChanges.onEach(NetworkReconnectedAction(handler)::invoke),
                        handler.statusEvents.onEach(RestartingAction(handler)::invoke)
                    )
                )
                    .flatMapLatest { handler.actionEvents }
                    .map { it is Action.Connect }
                    .transformLatest<Boolean, Action> { restart ->
                        SocketActionFlowCollector(handler)(this, restart)
                    }
                    .onEach { handler.onAction(it) }
            }

            else -> {
                handler.apply {
                    if (logger.isLoggable(Log.DEBUG, null))
                        logger.rawLog(Log.DEBUG, null, null, "Stopping SocketHandler...")
                }

                flowOf(Action.Disconnect)
            }
        }
        // Suspends until the chosen flow completes.
        collector.emitAll(flow = flow)
    }
}
