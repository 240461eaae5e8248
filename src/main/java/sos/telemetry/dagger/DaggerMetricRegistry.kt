package sos.telemetry.dagger

import sos.telemetry.MetricRegistry
import sos.telemetry.Telemeter

/**
 * Wildcards are suppressed so these types match Dagger's multibinding keys exactly.
 */
internal class DaggerMetricRegistry(
	override val telemeters: Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Telemeter>,
	override val metrics: List<@JvmSuppressWildcards String>,
	deletedMetrics: List<@JvmSuppressWildcards String>
) : MetricRegistry() {

	interface Factory
}
