/*
 * Handles a request to deprovision the device. The factory builds the command from a platform
 * action. When execute runs, it asks the delegate whether the device is provisioned and reports
 * failure if it is not. Otherwise it sends the success result first and then calls the delegate to
 * deprovision. createPendingResult ties the success type, the failure type and the request uid
 * together.
 */
package sos.cc.action.device

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import sos.cc.action.enqueueAction
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction
import timber.log.Timber

class PerformDeviceDeprovision(
    private val outgoingActions: OutgoingActionBuffer,
    private val delegate: Delegate,
    private val requestId: String,
) : Command(outgoingActions) {
    /**
     * Supplies the device-side check and work: execute calls isDeviceProvisioned first and calls
     * deprovisionDevice only when that returned true.
     */
    interface Delegate {
        suspend fun isDeviceProvisioned(): Boolean
        suspend fun deprovisionDevice()
    }

    override suspend fun execute() {
        if (!delegate.isDeviceProvisioned()) {
            val result = createPendingResult()
            outgoingActions.enqueueAction(PlatformAction("Device.Deprovision.PerformDeviceDeprovisionFailed", uid = result.uid))
            return
        }

        // Acknowledge first; deprovisioning may cut the connection.
        outgoingActions.enqueueAction(createPendingResult().toCompletedAction())

        try {
            delegate.deprovisionDevice()
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other error is only
            // logged, because the success result has already been enqueued.
            throw ex
        } catch (ex: Throwable) {
            Timber.e(ex)
        }
    }

    override fun createPendingResult() = PendingResult("Device.Deprovision.PerformDeviceDeprovisionSucceed", "Device.Deprovision.PerformDeviceDeprovisionFailed", requestId)

    class Factory @Inject constructor(
        private val outgoingActions: Provider<OutgoingActionBuffer>,
        private val deprovisionFactory: Provider<out Delegate>,
    ) : TypedAction.Factory<PerformDeviceDeprovision> {
        override fun create(action: PlatformAction): PerformDeviceDeprovision {
            // A mismatched action type throws IllegalStateException instead of building a command.
            check(action.type == "Device.Deprovision.PerformDeviceDeprovision") { "Unexpected action: ${action.type}" }
            return PerformDeviceDeprovision(
                requestId = action.getUid(),
                outgoingActions = outgoingActions.get(),
                delegate = deprovisionFactory.get(),
            )
        }
    }
}
