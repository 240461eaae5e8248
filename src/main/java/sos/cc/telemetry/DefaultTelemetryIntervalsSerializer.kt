/*
 * Decodes a map of metric names to millisecond intervals into TelemetryIntervals, and supports
 * decoding only, since serialize always throws. Each name is looked up among the registry's
 * metrics, and names with no match are dropped. The "default" key sets the fallback interval, and
 * when it is absent DefaultTelemetryIntervals.defaultInterval is used.
 */
package sos.cc.telemetry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sos.environment.TelemetryIntervals
import sos.telemetry.Metric
import kotlin.time.Duration.Companion.milliseconds

object DefaultTelemetryIntervalsSerializer : KSerializer<TelemetryIntervals> {

	/**
	 * Built once from the registry and keyed by metric name; if two metrics share a name,
	 * associateByTo keeps the last one.
	 */
	private val metricsByName = DefaultTelemetryIntervals.registry.metrics.associateByTo(mutableMapOf()) { it.name }
	private val mapSerializer = MapSerializer(String.serializer(), Long.serializer())

	override val descriptor: SerialDescriptor = mapSerializer.descriptor

	override fun serialize(encoder: Encoder, value: TelemetryIntervals) = throw UnsupportedOperationException()

	override fun deserialize(decoder: Decoder): TelemetryIntervals {
		// Raw Long values are read as milliseconds, so 30000 becomes a 30-second Duration.
		val map = mapSerializer.deserialize(decoder).mapValues { (_, requestInterval) -> requestInterval.milliseconds }
		return TelemetryIntervals(
			interval = map.mapNotNull { (name, requestInterval) ->
				val metric: Metric = metricsByName[name] ?: return@mapNotNull null
				metric to requestInterval
			}.toMap(),
			default = map["default"] ?: DefaultTelemetryIntervals.defaultInterval)
	}
}
