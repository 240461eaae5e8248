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
     * The cast requires an ActionTimerImpl; any other ActionTimer throws ClassCastException here.
     */
    override fun measurements(scope: CoroutineScope): Flow<Measurement<List<ActionTimerData>>> =
        (timer as ActionTimerImpl)
            .store
            .data
            .distinctUntilChanged()
            .map { rules ->
                val list = rules
                    .map { (uid, rule) ->
                        ActionTimerData(
                            uid = uid,
                            powerType = when (rule.action) {
                                // There is no else branch, so a new Action case fails compilation
                                // until it is mapped here.
                                Action.Reboot      -> PowerType.SYSTEM_REBOOT
                                Action.RestartApp  -> PowerType.APP_RESTART
                                Action.DisplayOn   -> PowerType.DISPLAY_POWER_ON
                                Action.DisplayOff  -> PowerType.DISPLAY_POWER_OFF
                            },
                            weekdays = rule.days,
                            time = rule.time,
                        )
                    }
                // With no rules, an empty list is still emitted.
                Measurement(metric, list, ListSerializer(ActionTimerData.serializer()))
            }
    
    
    companion object Metrics {
        
        val metric: Metric = Metric(
            key = "POWER_ACTIONS_SCHEDULE",
            name = "powerActionsSchedule",
            dataType = ActionTimerTelemeter::class
        )
    }
}
