/*
 * Maps each upstream Environment to the temperature telemeter's interval setting, emitting one
 * integer per environment.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment
import sos.telemetry.temperature.TemperatureTelemeter

class TemperatureIntervalFlow(private val upstream: Flow<Environment>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // use temperature interval from the environment
            val interval = it.settings.getInt(TemperatureTelemeter.INTERVAL_KEY)
            // The value is passed on exactly as read, with no unit conversion into a Duration.
            collector.emit(interval)
        }
    }
}
