/*
 * Holds an injected map from class to telemeter provider plus the metric lists; Factory builds a
 * registry from two metric lists.
 */
package sos.telemetry.dagger

import javax.inject.Provider
import sos.telemetry.Metric
import sos.telemetry.MetricRegistry
import sos.telemetry.Telemeter

internal class DaggerMetricRegistry(
	val telemeters: Map<@JvmSuppressWildcards Class<*>, @JvmSuppressWildcards Provider<Telemeter>>,
	val metrics: List<@JvmSuppressWildcards Metric<*>>,
	deletedMetrics: List<@JvmSuppressWildcards Metric<*>>
) : MetricRegistry() {

	interface Factory {
		fun create(metrics: List<Metric<*>>, deletedMetrics: List<Metric<*>>): MetricRegistry
	}
}
