/*
 * Adapts a collector of durations into a collector of environments: each environment's telemetry
 * interval for the given metric is read as milliseconds and forwarded as a Duration.
 */
package sos.cc

import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment
import sos.telemetry.Metric
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TelemetryIntervalCollector(
	private val collector: FlowCollector<Duration>,
	private val metric: Metric<*>,
) : FlowCollector<Environment> {
	override suspend fun emit(value: Environment) {
		val interval = value.telemetryIntervals.intervalFor(metric).toDuration(DurationUnit.MILLISECONDS)
		collector.emit(interval)
	}
}
