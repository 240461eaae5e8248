/*
 * Maps telemetry metrics to reporting intervals, returned as whole milliseconds, with a shared
 * default for unlisted metrics.
 */
package sos.environment

import sos.telemetry.Metric
import kotlin.time.Duration
import kotlin.time.DurationUnit

data class TelemetryIntervals(
	private val metricIntervals: Map<Metric<*>, Duration>,
	val defaultInterval: Duration,
) {
	val metricKeys: Set<Metric<*>> = metricIntervals.keys

	/** Callers read `intervals[metric]`. */
	operator fun get(metric: Metric<*>): Int = intervalFor(metric)

	fun intervalFor(metric: Metric<*>): Int {
		val duration = metricIntervals[metric] ?: defaultInterval
		// Clamping keeps an overlong duration, such as Duration.INFINITE, at Int.MAX_VALUE instead
		// of wrapping to a wrong value.
		return duration.toLong(DurationUnit.MILLISECONDS)
			.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong())
			.toInt()
	}
}
