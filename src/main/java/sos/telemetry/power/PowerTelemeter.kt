/*
 * Reports whether the display is on as telemetry: DisplayPower's screen-state flow, with
 * consecutive repeats dropped, is mapped into DisplayPowerOnData measurements under the single
 * DISPLAY_POWER_ON metric held in the companion object.
 */
package sos.telemetry.power

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.control.power.DisplayPower
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class PowerTelemeter(val displayPower: DisplayPower): Telemeter {
    companion object Metrics {
        val metric = Metric(
            "DISPLAY_POWER_ON",
            "displayPowerOn",
            PowerTelemeter::class
        )
    }

    override fun measurements(scope: CoroutineScope): Flow<Measurement<*>> {
        // Each change of displayPower's screen state becomes one measurement.
        return displayPower.screenState.distinctUntilChanged().map {
            // Pairs each value with its generated serializer, so a true screen state yields
            // DisplayPowerOnData(true).
            Measurement(metric, DisplayPowerOnData(it), DisplayPowerOnData.serializer())
        }
    }
}
