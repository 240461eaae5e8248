/*
 * Checks that the temperature telemeter turns kelvin readings into Celsius records at the interval
 * it is given, and emits nothing when the sensor cannot sense.
 */
package sos.telemetry.temperature

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor

@RunWith(RobolectricTestRunner::class)
class TemperatureTelemeterTest {
    private fun sensor(canSense: Boolean) = object : TemperatureSensor {
        override suspend fun canSense(): Boolean = canSense
        override suspend fun getTemperature(): Temperature = Temperature(300.15)
        // Two readings in a row: the second falls inside the interval and is dropped.
        override fun observeTemperature(interval: Int): Flow<Temperature> = flowOf(Temperature(300.15), Temperature(310.15))
    }

    @Test
    fun reportsFirstReadingOfEachIntervalInCelsiusAndNothingWithoutASensor() = runBlocking {
        // The interval arrives as a one-value flow of 60 000. Both sources are finite, so the
        // output completes and toList returns.
        val records = TemperatureTelemeter(sensor(true), flowOf(60_000)).measurements(this).toList()
        val none = TemperatureTelemeter(sensor(false), flowOf(60_000)).measurements(this).toList()

        // One assertion covers both cases. 300.15 minus 273.15 gives 27.0, the 310.15 reading
        // yields no record, and the sensor that cannot sense yields zero records.
        assertEquals(listOf(27.0f) to 0, records.map { it.value.temperature } to none.size)
    }
}
