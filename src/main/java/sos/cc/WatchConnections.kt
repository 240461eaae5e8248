package sos.cc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import sos.assignment.Verification
import sos.platform.action.PlatformAction
import util.enqueueAction

internal suspend fun watchConnections(it: Flow<SosService.Connection>, service: SosService) {
    // A newer connection cancels work for the previous one, so its enqueues can stop partway.
    it.collectLatest { connection ->
        when (connection) {
            is SosService.Connection.Authenticated -> {
                // An assigned device requests tags, location, policy items and its verification
                // check.
                if (connection.isAssigned) {
                    enqueueAction(
                        actionQueue = service.outgoingActionBuffer,
                        action = PlatformAction(
                            actionTypeName = "Organization.Tag.GetOrganizationTags"
                        )
                    )
                    enqueueAction(
                        actionQueue = service.outgoingActionBuffer,
                        action = PlatformAction(actionTypeName = "Location.GetLocation")
                    )
                    enqueueAction(
                        actionQueue = service.outgoingActionBuffer,
                        action = PlatformAction(actionTypeName = "Device.Policy.GetDevicePolicyItems")
                    )
                    enqueueAction(
                        actionQueue = service.outgoingActionBuffer,
                        action = PlatformAction(actionTypeName = "Device.Verification.CheckVerification")
                    )

                    // Verified stays as is; any other state becomes Requested until the check
                    // answers.
                    service.assignment.updateVerification {
                        when (it) {
                            Verification.Verified -> it

                            else -> Verification.Requested
                        }
                    }
                } else {
                    // An unassigned device always resets verification to Unknown.
                    service.assignment.updateVerification {
                        Verification.Unknown
                    }
                }
            }

            else -> {}
        }
    }
}
