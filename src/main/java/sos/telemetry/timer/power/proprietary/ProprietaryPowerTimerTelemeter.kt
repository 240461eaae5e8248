/*
 * Reports the stored power timer rules as telemetry: each new store value becomes one Measurement
 * holding a list of ProprietaryPowerTimerData under a single metric.
 */
package sos.telemetry.timer.power.proprietary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import sos.control.timer.power.proprietary.ProprietaryPowerTimer
import sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class ProprietaryPowerTimerTelemeter(private val timer: ProprietaryPowerTimer) : Telemeter {
	
	companion object Metrics {
		val metric = Metric("PROPRIETARY_TIMERS", "proprietaryTimers", ProprietaryPowerTimerTelemeter::class)
	}
	
	override fun measurements(scope: CoroutineScope): Flow<Measurement<List<ProprietaryPowerTimerData>>> {
		// Reads the store of the concrete implementation, so the timer must be a
		// ProprietaryPowerTimerImpl; distinctUntilChanged skips values equal to the previous one,
		// and each entry's id becomes the data type.
		return (this.timer as ProprietaryPowerTimerImpl).store.data.distinctUntilChanged().map { timers ->
			Measurement(
				metric,
				timers.map { (id, rule) ->
					ProprietaryPowerTimerData(
						type = id,
						weekdays = rule.days,
						timeOn = rule.timeOn,
						timeOff = rule.timeOff
					)
				},
				ListSerializer(ProprietaryPowerTimerData.serializer())
			)
		}
	}
}
