/*
 * Collects measurements from one telemeter per distinct metric value type in every registry and
 * reports each as a telemetry record update. All telemeter flows are merged and collected in one
 * coroutine. Each value is encoded with its measurement's serializer, and its action is performed
 * before the next measurement is handled.
 */
package sos.notifier.telemetry

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.merge

import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord
import sos.cc.notifier.Notifier
import sos.telemetry.Measurement
import sos.telemetry.MetricRegistry
import sos.telemetry.dagger.DaggerMetricRegistry

import timber.log.Timber

class TelemetryNotifier(
    private val registries: Set<MetricRegistry>,
    private val actions: UpdateDeviceTelemetryRecord.Factory,
) : Notifier {

    override fun notify(scope: CoroutineScope, intervalHint: Flow<*>) = scope.launch(
        context = if (scope.coroutineContext[CoroutineExceptionHandler] == null) exceptionHandler else EmptyCoroutineContext,
    ) {
        // Value types are deduplicated per registry, so metrics typed A, A, B give two telemeters.
        // Each registry must be a DaggerMetricRegistry, and getValue throws if a type has no
        // telemeter.
        val telemeters = registries.flatMap { registry ->
            val metricTypes = (registry as DaggerMetricRegistry).metrics
                .map { it.valueType }
                .toSet()
                .toList()

            metricTypes.map { metricType ->
                registry.telemeters.getValue(metricType.java).get()
            }
        }

        // catch logs a failing telemeter and ends only its flow, so merge keeps delivering from
        // the others.
        telemeters.map { t ->
            t.measurements(scope)
                .catch { e -> logger.e(e) { "Fatal error in $t." } }
        }.merge()
            .collect { measurement ->
                @Suppress("UNCHECKED_CAST")
                measurement as Measurement<Any>
                logger.v { "Will report telemetry: $measurement" }

                val metricId = measurement.metric.id
                val value = _Json.json.encodeToJsonElement(
                    serializer = measurement.serializer,
                    value = measurement.value,
                )

                actions.create(metricId, value)
                    .perform()
            }
    }

    companion object {

        private val logger = Timber.tagged("TelemetryNotifier")

        private val exceptionHandler = CoroutineExceptionHandler { _, t ->
            logger.e(t) { "Fatal error in notifier." }
        }
    }
}
