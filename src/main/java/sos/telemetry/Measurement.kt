package sos.telemetry

import kotlinx.serialization.KSerializer

/**
 * Carries a value with its metric and the serializer that encodes that value.
 */
class Measurement<Value : Any>(
	val metric: Metric<Value>,
	val value: Value,
	val serializer: KSerializer<Value>
) {
	override fun toString(): String {
		return "Measurement(metric=${metric.id}, value=$value)"
	}
}
