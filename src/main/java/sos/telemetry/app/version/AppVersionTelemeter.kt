/*
 * Holds the shared application version metric and a helper that any telemeter can call inside its
 * flow builder to emit the absent-version pair.
 */
package sos.telemetry.app.version

import kotlinx.coroutines.flow.FlowCollector
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

abstract class AppVersionTelemeter : Telemeter {
	companion object {
		val appVersionMetric =
			Metric("APPLICATION_VERSION", "applicationVersion", AppVersionTelemeter::class)

		/** Emits an empty [AppVersionData] measurement for [metric], followed by a null one. */
		internal suspend fun emitAbsentAppVersionData(
			collector: FlowCollector<Measurement<*>>,
			metric: Metric,
		) {
			collector.emit(Measurement(metric, AppVersionData()))
			// Each emit suspends until the collector handles it, keeping this order.
			collector.emit(Measurement(metric, null))
		}
	}
}
