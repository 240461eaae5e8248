/*
 * Serializable holder for one temperature reading, printed as (temperature=value).
 */
package sos.telemetry.temperature

import kotlinx.serialization.Serializable

@Serializable
class TemperatureData(
    val temperature: Float
) {
    override fun toString() = "(temperature=$temperature)"
}
