/*
 * Exposes an environment flow as Duration values by collecting it through
 * TelemetryIntervalCollector with the given metric; each collect starts a fresh upstream
 * collection and a fresh collector.
 */
package sos.cc

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment
import sos.telemetry.Metric

class TelemetryIntervalFlow(private val flow: Flow<Environment>, private val metric: Metric<*>) : Flow<Duration> {

	override suspend fun collect(collector: FlowCollector<Duration>) = flow.collect(TelemetryIntervalCollector(collector, metric))
}
