/*
 * Returns, as a Boolean, whether the temperature sensor says it can sense.
 */
package sos.cc.injection

import sos.info.temperature.TemperatureSensor

internal class TemperatureAvailable(private val sensor: TemperatureSensor) {

    suspend operator fun invoke(): Boolean = sensor.canSense()
}
