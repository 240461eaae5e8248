/*
 * Emits exactly one Unit value into whatever collector it receives.
 */
package sos.platform.socket.handler

import kotlinx.coroutines.flow.FlowCollector

internal class EmitUnit {
    suspend operator fun invoke(collector: FlowCollector<Unit>): Unit =
        collector.emit(value = Unit)
}
