/*
 * Cancels a previously scheduled power action. The factory reads the scheduled action's uid from
 * the request. execute removes the timer entry registered under that name and then enqueues the
 * success result. SchedulePowerAction registers its timers under the uid of the scheduling
 * request, so that uid is what a cancel request must supply.
 */
package sos.cc.action.device.timer

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import sos.control.timer.action.ActionTimer
import sos.control.timer.action.ActionTimerImpl
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/** Handler implementation of CancelScheduledPowerAction */
internal class CancelScheduledPowerAction(
    private val buffer: OutgoingActionBuffer,
    private val actionTimer: ActionTimer,
    private val scheduledUid: String,
    requestId: String
) : Command(buffer) {
    /**
     * The outcome types carry this cancel request's own uid, not the uid of the schedule being
     * removed.
     */
    private val pendingResult = PendingResult(
        completionType = "Device.Power.CancelScheduledPowerActionSucceed",
        type = "Device.Power.CancelScheduledPowerActionFailed",
        uid = requestId,
    )

    override fun createPendingResult() = pendingResult

    /**
     * The cast requires the injected ActionTimer to be an ActionTimerImpl, otherwise a
     * ClassCastException ends execute. The success action is enqueued only after unset returns.
     */
    override suspend fun execute() {
        (actionTimer as ActionTimerImpl).unset(scheduledUid)
        val result = pendingResult.toCompletedAction()
        buffer.enqueue(result.type, result)
    }

    class Factory(
        private val bufferProvider: javax.inject.Provider<OutgoingActionBuffer>,
        private val actionTimerProvider: javax.inject.Provider<ActionTimer>
    ) : TypedAction.Factory<CancelScheduledPowerAction> {

        class MetroFactory(
            private val bufferProvider: Provider<OutgoingActionBuffer>,
            private val actionTimerProvider: Provider<ActionTimer>
        ) : dev.zacsweers.metro.internal.Factory<CancelScheduledPowerAction.Factory> {

            override fun invoke(): CancelScheduledPowerAction.Factory = CancelScheduledPowerAction.Factory(
                bufferProvider.asJavaxProvider(),
                actionTimerProvider.asJavaxProvider()
            )

            companion object
        }

        /**
         * Any other action type makes create throw IllegalStateException via error.
         */
        override fun create(action: PlatformAction) = when (action.type) {

            "Device.Power.CancelScheduledPowerAction" -> {
                // This names the timer to remove and is separate from the request uid read on the
                // next line.
                val scheduledUid = action.getRequiredString("scheduledPowerActionUid")
                val requestId = action.getUid()
                CancelScheduledPowerAction(
                    buffer = bufferProvider.get(),
                    actionTimer = actionTimerProvider.get(),
                    scheduledUid = scheduledUid,
                    requestId = requestId
                )
            }

            else -> error("Unexpected action: ${action.type}")
        }
    }

    companion object
}
