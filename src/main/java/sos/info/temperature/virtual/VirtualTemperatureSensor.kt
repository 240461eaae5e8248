/*
 * Reads an integer temperature from a text file and returns it in kelvins, treating large values
 * as millidegrees Celsius. getTemperature reads the file once. observeTemperature polls it on the
 * IO dispatcher and emits only readings that differ from the previous one. Both throw NoSensor
 * when the file can't be read at the start.
 */
package sos.info.temperature.virtual

import java.io.File
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import sos.extra.kotlinx.coroutines.periodicInterval
import sos.info.temperature.NoSensor
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import sos.info.temperature.toKelvinsChecked

class VirtualTemperatureSensor(
    private val file: File,
) : TemperatureSensor {

    interface Factory {
        /** The file is the sensor's only argument, so every factory builds it the same way. */
        fun create(file: File): VirtualTemperatureSensor = VirtualTemperatureSensor(file)
    }

    private val dispatcher = Dispatchers.IO

    private fun File.readTemperature() =
            readText()
                .trim()
                .toInt()
                .toDouble()
                .let {
                    // Values of 1000 or more are taken as millidegrees.
                    when {
                        // A file holding 45000 gives 45.0 °C and one holding 45 gives 45.0, but
                        // 999 stays 999.0.
                        abs(it) >= 1000 -> it / 1000
                        else -> it
                    }
                }.toKelvinsChecked(TemperatureUnit.DEGREES_CELSIUS)

    override suspend fun getTemperature(): Temperature = withContext(dispatcher) {
        if (!file.canRead()) throw NoSensor()

        file.readTemperature().let(::Temperature)
    }

    /**
     * Readability is checked once, when collection starts; later reads rely on readTemperature
     * alone.
     */
    override fun observeTemperature(interval: Int): Flow<Temperature> = flow {
        if (!file.canRead()) throw NoSensor()

        // A 200 ms interval polls every second; equal consecutive readings are dropped.
        emitAll(
            interval
                .milliseconds
                .coerceAtLeast(1.seconds)
                .let { periodicInterval(it) }
                .map { file.readTemperature().let(::Temperature) }
                .distinctUntilChanged()
                .flowOn(dispatcher)
        )
    }

    override suspend fun canSense(): Boolean = withContext(dispatcher) {
        file.canRead()
    }
}
