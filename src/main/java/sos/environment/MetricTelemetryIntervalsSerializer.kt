/*
 * Converts TelemetryIntervals to and from one map of names to Long values. serialize writes the
 * default and every metric interval. deserialize reads every entry, turns each into a Duration,
 * and keeps only the entries whose names match a known metric, matched by Metric.name.
 */
package sos.environment

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.telemetry.Metric
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/**
 * TelemetryIntervals as a flat map from metric name to whole milliseconds; the key "default" holds the
 * default interval (15 minutes when absent). Names of metrics not in [metrics] are skipped.
 */
class MetricTelemetryIntervalsSerializer(metrics: Collection<Metric<*>>) : KSerializer<TelemetryIntervals> {
    /**
     * Keys are metric names; if two metrics share a name, the later one in the collection wins.
     */
    private val metricsByName = metrics.associateBy { it.name }
    private val mapSerializer = MapSerializer(String.serializer(), Long.serializer())

    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    /**
     * For example, a 15-minute default and one metric at 60000 give {"default": 900000, that
     * metric's name: 60000}.
     */
    override fun serialize(encoder: Encoder, value: TelemetryIntervals) =
        mapSerializer.serialize(encoder, mapOf("default" to value.defaultInterval.inWholeMilliseconds) +
            value.metricKeys.associate { it.name to value.intervalFor(it).toLong() })

    override fun deserialize(decoder: Decoder): TelemetryIntervals {
        val map = mapSerializer.deserialize(decoder).mapValues { it.value.milliseconds }
        // Entries whose name matches no known metric are dropped here, which includes "default"
        // itself unless a metric has that name.
        val metricIntervals = map.mapNotNull { (name, interval) -> metricsByName[name]?.let { it to interval } }.toMap()
        // A missing default falls back to 15 minutes, so an empty map decodes to no metric
        // intervals and a 15-minute default.
        return TelemetryIntervals(metricIntervals, map["default"] ?: 15.minutes)
    }
}
