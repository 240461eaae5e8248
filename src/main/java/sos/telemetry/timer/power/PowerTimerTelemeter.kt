/*
 * Turns the timer store's map into a flow of TIMERS measurements, each holding one PowerTimerData
 * per map entry.
 */
package sos.telemetry.timer.power

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import sos.control.timer.power.PowerTimer
import sos.control.timer.power.PowerTimerImpl
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class PowerTimerTelemeter(
    private val timer: PowerTimer,
) : Telemeter {
    override fun measurements(scope: CoroutineScope): Flow<Measurement<List<PowerTimerData>>> {
        // Only a PowerTimerImpl passes this cast; any other PowerTimer throws ClassCastException
        // here.
        val flow = (timer as PowerTimerImpl).store.data
        // A store emission equal to the previous one is dropped, so no repeat measurement is sent.
        return flow.distinctUntilChanged().map { map ->
            val list = map.entries.map {
                // The map key becomes the timer number, and the value's days become weekdays.
                PowerTimerData(
                    it.key, it.value.volume, it.value.days,
                    it.value.timeOn, it.value.timeOff,
                )
            }
            Measurement(metric, list, ListSerializer(PowerTimerData.serializer()))
        }
    }

    companion object Metrics {
        val metric = Metric("TIMERS", "timers", PowerTimerTelemeter::class)
    }
}
