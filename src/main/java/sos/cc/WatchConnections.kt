/*
 * Reacts to each connection state. An authenticated platform connection queues four platform
 * requests and moves verification to Requested unless it is already Verified. An authenticated
 * non-platform connection sets verification to Unknown. Unauthenticated connections are ignored.
 */
package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import sos.assignment.Verification
import sos.platform.action.PlatformAction
import sos.cc.action.enqueueAction

internal suspend fun watchConnections(it: Flow<SosService.Connection>, service: SosService) {
    // When a newer connection arrives, collectLatest cancels the work still running for the
    // previous one, so its queuing or verification update can be cut short.
    it.collectLatest { connection ->
        when (connection) {
            is SosService.Connection.Authenticated -> {
                if (connection.isPlatform) {
                    service.outgoingActionBuffer.enqueueAction(PlatformAction(type = "Organization.Tag.GetOrganizationTags"))
                    service.outgoingActionBuffer.enqueueAction(PlatformAction(type = "Location.GetLocation"))
                    service.outgoingActionBuffer.enqueueAction(PlatformAction(type = "Device.Policy.GetDevicePolicyItems"))
                    service.outgoingActionBuffer.enqueueAction(PlatformAction(type = "Device.Verification.CheckVerification"))

                    service.dataStoreDeviceAssignment.updateVerification {
                        when (it) {
                            Verification.Verified -> it

                            else -> Verification.Requested
                        }
                    }
                } else {
                    // Here even Verified is reset, unlike refreshVerification, which keeps it.
                    service.dataStoreDeviceAssignment.updateVerification {
                        Verification.Unknown
                    }
                }
            }

            else -> {}
        }
    }
}
