/*
 * Schedules a recurring power action. The factory parses a power type, a local time of day and a
 * set of weekdays from the request. execute maps the power type to a timer Action, wraps it in an
 * ActionTimerRule and registers it with the action timer under the request's uid. The success
 * action is enqueued only after registration returns. Because the uid doubles as the timer name, a
 * later cancel request passes that uid to remove the schedule.
 */
package sos.cc.action.device.timer

import androidx.collection.SparseArrayCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import java.util.LinkedHashSet
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import sos.cc.action.device.power.PowerAction
import sos.control.timer.action.Action
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.control.timer.action.ActionTimerRule
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/** Handler implementation of SchedulePowerAction */
internal class SchedulePowerAction(
    private val buffer: OutgoingActionBuffer,
    private val actionTimer: ActionTimer,
    private val actionType: Int,
    private val time: LocalTime,
    private val weekdays: LinkedHashSet<DayOfWeek>,
    private val timerUid: String,
    requestId: String
) : Command(buffer) {
    private val pendingResult = PendingResult(
        completionType = "Device.Power.SchedulePowerActionSucceed",
        type = "Device.Power.SchedulePowerActionFailed",
        uid = requestId
    )

    override fun createPendingResult() = pendingResult

    override suspend fun execute() {
        // Unknown power types are rejected here, when the command runs, not when the factory
        // builds it. An integer matching none of the mapped ordinals makes error throw
        // IllegalStateException before anything is scheduled.
        val action = actionTypes[actionType] ?: error("Unsupported action type: $actionType")
        // The cast on the next line requires the injected ActionTimer to be an ActionTimerImpl.
        val rule = ActionTimerRule(action, time, weekdays)
        (actionTimer as ActionTimerImpl).set(name = timerUid, rule = rule)
        val result = pendingResult.toCompletedAction()
        buffer.enqueue(result.type, result)
    }

    class Factory(
        private val bufferProvider: javax.inject.Provider<OutgoingActionBuffer>,
        private val actionTimerProvider: javax.inject.Provider<ActionTimer>
    ) : TypedAction.Factory<SchedulePowerAction> {

        class MetroFactory(
            private val bufferProvider: Provider<OutgoingActionBuffer>,
            private val actionTimerProvider: Provider<ActionTimer>
        ) : dev.zacsweers.metro.internal.Factory<SchedulePowerAction.Factory> {

            override fun invoke(): SchedulePowerAction.Factory = SchedulePowerAction.Factory(
                bufferProvider.asJavaxProvider(),
                actionTimerProvider.asJavaxProvider()
            )

            companion object
        }

        override fun create(action: PlatformAction) = when (action.type) {

            "Device.Power.SchedulePowerAction" -> {
                val actionType = action.getInt("powerType")
                // The value goes through LocalTime.parse, so it must be ISO text such as 08:30 or
                // 08:30:15. Other text throws DateTimeParseException.
                val time = LocalTime.parse(action.getString("time"))
                // Day 0 is accepted as Sunday in addition to ISO day 7.
                val weekdays = action.args
                    .getValue("weekdays")
                    .jsonArray
                    .mapTo(linkedSetOf()) {
                        val day = it.jsonPrimitive.int
                        // Days 1 to 7 map through DayOfWeek.of to Monday through Sunday, and any
                        // other value besides 0 throws DateTimeException. Since results go into a
                        // linked set, [0, 7, 1] becomes {SUNDAY, MONDAY}: first-seen order is kept
                        // and the duplicate Sunday is dropped.
                        if (day == 0) DayOfWeek.SUNDAY else DayOfWeek.of(day)
                    }
                val requestId = action.getUid()
                // The request uid is passed twice. It becomes the timer name that a cancel request
                // targets and the uid of this command's outcome actions.
                SchedulePowerAction(
                    buffer = bufferProvider.get(),
                    actionTimer = actionTimerProvider.get(),
                    actionType = actionType,
                    time = time,
                    weekdays = weekdays,
                    timerUid = requestId,
                    requestId = requestId
                )
            }

            else -> error("Unexpected action: ${action.type}")
        }
    }

    private companion object {
        /**
         * Keys are PowerAction.Type ordinals, so powerType must equal one of these four ordinals.
         * Reordering that enum changes which integers map to which Action.
         */
        val actionTypes = SparseArrayCompat<Action>(0).apply {
            put(PowerAction.Type.APP_RESTART.ordinal, Action.RestartApp.instance)
            put(PowerAction.Type.REBOOT.ordinal, Action.Reboot.instance)
            put(PowerAction.Type.DISPLAY_POWER_ON.ordinal, Action.DisplayOn.instance)
            put(PowerAction.Type.DISPLAY_POWER_OFF.ordinal, Action.DisplayOff.instance)
        }
    }
}
