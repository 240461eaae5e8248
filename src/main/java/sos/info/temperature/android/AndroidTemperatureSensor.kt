/*
 * Reads the device's ambient temperature sensor through SensorManager and reports it as
 * Temperature values in kelvins. observeTemperature registers a listener with listen, converts the
 * first value of each event from Celsius, and drops consecutive equal readings. getTemperature
 * takes the first value of that stream with interval 0, which is raised to the one-second minimum.
 */
package sos.info.temperature.android

import android.hardware.Sensor
import android.hardware.SensorManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import sos.extra.android.sensor.ktx.listen
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import sos.info.temperature.toKelvinsChecked

public class AndroidTemperatureSensor(
    private val sensors: SensorManager,
) : TemperatureSensor {

    public class Factory(val sensorManager: SensorManager)

    private val ambientTemperatureSensor: Sensor? = sensors
        .getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)

    override suspend fun getTemperature(): Temperature = observeTemperature(0).first()

    /**
     * False on devices without an ambient temperature sensor; observeTemperature then throws.
     */
    override suspend fun canSense(): Boolean = ambientTemperatureSensor != null

    override fun observeTemperature(intervalMs: Int): Flow<Temperature> {
        // For example, intervalMs 250 becomes 1000 ms, or 1,000,000 µs, and intervalMs 5000
        // becomes 5,000,000 µs.
        return sensors.listen(
            sensor = ambientTemperatureSensor ?: error("sensor == null"),
            // Sampling period is given in microseconds, at least one second.
            samplingPeriod = maxOf(intervalMs, 1000) * 1000,
        ).map {
            // Only values[0] of each event is read, as degrees Celsius.
            Temperature(it.values[0].toDouble().toKelvinsChecked(TemperatureUnit.DEGREES_CELSIUS))
        }.distinctUntilChanged()
    }
}
