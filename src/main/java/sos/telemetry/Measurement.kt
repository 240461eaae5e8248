package sos.telemetry

import kotlinx.serialization.KSerializer

/**
 * Carries a value with its metric (whose type parameter is the telemeter that measures it) and the serializer that encodes that value.
 */
class Measurement<Value : Any>(
	val metric: Metric<*>,
	val value: Value,
	val serializer: KSerializer<Value>
) {
	override fun toString(): String {
		return "Measurement(metric=${metric.id}, value=$value)"
	}
}
