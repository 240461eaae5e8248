/*
 * Turns a temperature sensor into a flow of telemetry measurements. It asks once whether the
 * sensor can sense; if so, it observes the sensor at each distinct interval from the interval
 * flow, restarting on every change. Readings are throttled to at most one per interval, passed
 * through Temperature.fromKelvins with DEGREES_CELSIUS, and wrapped with the shared temperature
 * metric.
 */
package sos.telemetry.temperature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import sos.info.temperature.Temperature
import sos.info.temperature.TemperatureSensor
import sos.info.temperature.TemperatureUnit
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

/**
 * Temperature telemeter.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
public class TemperatureTelemeter(
    private val thermometer: TemperatureSensor,
    private val intervalMillis: Flow<Int>,
) : Telemeter {

    override fun measurements(scope: CoroutineScope): Flow<Measurement<TemperatureData>> {
        // The single value from canSense() only decides whether observation starts at all;
        // if it is false, the flow completes without emitting anything.
        val temperatureFlow = flow { emit(thermometer.canSense()) }
            .transformLatest { canSense ->
                if (canSense) {
                    // transformLatest cancels the observation for the old interval when a new one
                    // arrives, and distinctUntilChanged keeps a repeated interval from restarting
                    // the sensor.
                    emitAll(
                        intervalMillis.distinctUntilChanged().transformLatest { interval ->
                            emitAll(
                                thermometer.observeTemperature(interval)
                                    .throttleFirst(interval.toLong())
                            )
                        }
                    )
                } else {
                    emitAll(emptyFlow())
                }
            }
        return temperatureFlow
            .map { temperature ->
                val data = TemperatureData(
                    Temperature.fromKelvins(
                        temperature.value,
                        TemperatureUnit.DEGREES_CELSIUS
                    ).toFloat()
                )
                Measurement(metric, data, TemperatureData.serializer())
            }
    }

    /**
     * Passes a value on only if more than [intervalMillis] milliseconds have passed since the last one passed on.
     */
    private fun <T> Flow<T>.throttleFirst(intervalMillis: Long): Flow<T> {
        val parent = this
        return flow {
            // Declared inside the flow builder, so each collector keeps its own last-emit time.
            var lastEmit = 0L
            parent.collect { value ->
                val now = System.nanoTime() / 1_000_000
                // The comparison is strict: with an interval of 1000, a value 1000 ms after the
                // last pass is dropped, while one 1001 ms after passes.
                if (now - lastEmit > intervalMillis) {
                    lastEmit = now
                    emit(value)
                }
            }
        }
    }

    companion object Metrics {
        /**
         * All instances share this metric, and it is attached to every measurement.
         */
        public val metric = Metric("TEMPERATURE", "temperature", TemperatureTelemeter::class)
    }
}
