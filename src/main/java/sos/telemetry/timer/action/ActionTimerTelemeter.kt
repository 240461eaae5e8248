/*
 * Turns the action timer's stored rules into a telemetry measurement. Each time the stored data
 * changes, every rule becomes an ActionTimerData with its action mapped to a PowerType. The whole
 * list is then emitted as one Measurement together with its list serializer.
 */
package sos.telemetry.timer.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import sos.control.timer.action.Action
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.telemetry.Measurement
import sos.telemetry.Metric
import sos.telemetry.Telemeter

class ActionTimerTelemeter(
    private val timer: ActionTimer
) : Telemeter {
    
    /**
     * The timer must be an ActionTimerImpl, or the cast throws. Each rule entry destructures into
     * a uid and a rule. distinctUntilChanged skips a snapshot equal to the previous one, so an
     * unchanged schedule is not re-emitted. An unmapped action makes error throw
     * IllegalStateException, which ends the flow.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<List<ActionTimerData>>> =
        (timer as ActionTimerImpl)
            .dataStore
            .data
            .distinctUntilChanged()
            .map { rules ->
                val list = rules
                    .map { (uid, rule) ->
                        ActionTimerData(
                            uid = uid,
                            powerType = when (rule.action) {
                                // Action is a Java class, so a new Action case reaches the
                                // else branch until it is mapped here.
                                is Action.Reboot      -> PowerType.SYSTEM_REBOOT
                                is Action.RestartApp  -> PowerType.APP_RESTART
                                is Action.DisplayOn   -> PowerType.DISPLAY_POWER_ON
                                is Action.DisplayOff  -> PowerType.DISPLAY_POWER_OFF
                                else -> error("Unmapped action ${rule.action}")
                            },
                            weekdays = rule.days,
                            time = rule.time,
                        )
                    }
                // Each list element is encoded with the serializer generated for ActionTimerData.
                Measurement(metric, list, ListSerializer(ActionTimerData.serializer()))
            }
    
    
    companion object Metrics {
        
        /**
         * Identifies the schedule in every measurement this telemeter emits.
         */
        val metric: Metric<*> = Metric(
            id = "POWER_ACTIONS_SCHEDULE",
            name = "powerActionsSchedule",
            valueType = ActionTimerTelemeter::class
        )
    }
}
