/*
 * Turns each upstream Long into a Clock for the downstream collector, ignoring the Long's value.
 * It prefers a TimeMarkClock built from TrueTime's current time and otherwise falls back to the
 * socket config provider's clock.
 */
package sos.cc

import com.instacart.library.truetime.TrueTime
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import sos.extra.clock.Clock
import sos.extra.clock.TimeMarkClock
import sos.platform.socket.config.SocketConfigProviderImpl
import sos.platform.socket.handler.SocketHandler2

class ClockCollector(
    private val collector: FlowCollector<Clock>,
    private val service: SosService
) : FlowCollector<Long> {

    override suspend fun emit(delay: Long) {
        // Falls back to the socket's clock while TrueTime is not initialized.
        val clock = try {
            val trueTime = TrueTime.now()
            val time = trueTime.time
            TimeMarkClock(time)
        } catch (e: IllegalStateException) {
            ((service.socketHandler as SocketHandler2).socketConfigProvider as SocketConfigProviderImpl)
                .clock
                .filterNotNull()
                .first()
        }

        // One clock is emitted per upstream value, but the fallback path first suspends until the
        // socket's clock becomes non-null.
        collector.emit(clock)
    }
}
