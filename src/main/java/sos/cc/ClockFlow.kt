/*
 * Maps each Long of the source flow to a Clock through ClockCollector, resolving the clock anew on
 * every emission.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.extra.clock.Clock

class ClockFlow(private val flow: Flow<Long>, private val service: SosService) : Flow<Clock> {

    override suspend fun collect(collector: FlowCollector<Clock>) {
        flow.collect(ClockCollector(collector, service))
    }
}
