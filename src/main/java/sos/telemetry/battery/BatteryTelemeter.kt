/*
 * Defines a telemeter for the battery metric whose measurement stream yields no values.
 */
package sos.telemetry.battery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class BatteryTelemeter: Telemeter {

    override fun measurements(scope: CoroutineScope): Flow<Measurement<*>> {
        // emptyFlow completes at once without emitting, so a collector of this telemeter receives
        // no battery measurements and finishes immediately.
        return emptyFlow()
    }

    companion object Metrics {
        /**
         * Kept in the companion so callers can refer to the battery metric without creating an
         * instance.
         */
        val metric = Metric("BATTERY", "battery", BatteryTelemeter::class)
    }

}
