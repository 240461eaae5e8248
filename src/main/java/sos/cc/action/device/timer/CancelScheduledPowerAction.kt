package sos.cc.action.device.timer

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.interop.javax.JavaxInteropKt
import sos.control.timer.action.ActionTimer
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import unnamed.JavaxFunction0Provider

/** Handler implementation of CancelScheduledPowerAction */
internal class CancelScheduledPowerAction(
    buffer: OutgoingActionBuffer,
    private val actionTimer: ActionTimer,
    private val scheduledUid: String?,
    requestId: String?
) : Command(buffer) {
    override val pendingResult = PendingResult(
        successName = "Device.Power.CancelScheduledPowerActionSucceed",
        failureName = "Device.Power.CancelScheduledPowerActionFailed",
        requestId = requestId,
    )

    override suspend fun onPerform() {
        // scheduledUid may be null, and it is passed to unset unchanged.
        actionTimer.unset(scheduledUid)
        // Success is sent once unset returns. If unset throws, no success is sent.
        val result = PendingResult.success(pendingResult)
        buffer.send(result.name, result)
    }

    class Factory(
        private val bufferProvider: JavaxFunction0Provider<OutgoingActionBuffer>,
        private val actionTimerProvider: JavaxFunction0Provider<ActionTimer>
    ) : TypedAction.Factory<CancelScheduledPowerAction> {

        class MetroFactory(
            private val bufferProvider: Provider<OutgoingActionBuffer>,
            private val actionTimerProvider: Provider<ActionTimer>
        ) : dev.zacsweers.metro.internal.Factory<CancelScheduledPowerAction.Factory> {

            override fun invoke(): CancelScheduledPowerAction.Factory = CancelScheduledPowerAction.Factory(
                JavaxInteropKt.a(bufferProvider),
                JavaxInteropKt.a(actionTimerProvider)
            )

            companion object
        }

        override fun create(action: PlatformAction) = when (action.name) {

            "Device.Power.CancelScheduledPowerAction" -> {
                // SchedulePowerAction stores each timer under its request's requestId, so this uid
                // must be that original requestId.
                val scheduledUid = action.getString("scheduledPowerActionUid")
                val requestId = action.requestId
                CancelScheduledPowerAction(
                    buffer = bufferProvider.get(),
                    actionTimer = actionTimerProvider.get(),
                    scheduledUid = scheduledUid,
                    requestId = requestId
                )
            }

            else -> error("Unexpected action: ${action.name}")
        }
    }

    companion object
}
