/*
 * Maps each upstream Environment to the plugin telemeter's interval as a Duration, emitting one
 * value per environment while upstream is collected.
 */
package sos.cc.injection

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sos.environment.Environment
import sos.telemetry.plugin.PluginTelemeter

class PluginIntervalFlow(private val upstream: Flow<Environment>) : Flow<Duration> {

    override suspend fun collect(collector: FlowCollector<Duration>) {
        upstream.collect {
            // use interval from the environment, given in milliseconds
            val explicit = it.settings.getInt(PluginTelemeter.INTERVAL_KEY)
            // The stored integer is read as milliseconds, so 1500 becomes a 1.5-second Duration.
            val interval = explicit.milliseconds
            collector.emit(interval)
        }
    }
}
