/*
 * Identifies a measured value by id, name and value class; ordering and toString use only id.
 */
package sos.telemetry

import kotlin.reflect.KClass

class Metric<Value : Any>(
	val id: String,
	val name: String,
	val valueType: KClass<Value>
) : Comparable<Metric<*>> {

	override fun compareTo(other: Metric<*>): Int {
		return id.compareTo(other.id)
	}

	override fun toString(): String {
		return "Metric(id='$id')"
	}
}
