/*
 * Turns a "Device.Verification.VerificationHashCreated" platform action into a typed action that
 * marks the device assignment's verification as pending on the received hash. The nested Factory
 * reads the required hash argument and gets a DeviceAssignment from its provider when it creates
 * the action. perform then writes the new verification state.
 */
package sos.cc.action.assignment

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.assignment.DeviceAssignment
import sos.assignment.Verification
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * Stores a verification hash on the device assignment: verification is pending on that code.
 */
public class VerificationHashCreated(
    private val deviceAssignment: DeviceAssignment,
    private val verificationHash: String
) : TypedAction {
    override suspend fun perform() {
        // The lambda ignores the current state and always returns Pending with this action's hash.
        deviceAssignment.updateVerification { Verification.Pending(verificationHash) }
    }
    public class Factory
    @Inject
    constructor(private val assignmentProvider: Provider<DeviceAssignment>) : TypedAction.Factory<VerificationHashCreated> {
        // Any other action type makes create throw IllegalStateException through error.
        override fun create(action: PlatformAction): TypedAction =
            when (action.type) {
                "Device.Verification.VerificationHashCreated" -> {
                    val verificationHash = action.getRequiredString("verificationHash")
                    val assignment = assignmentProvider.get()
                    VerificationHashCreated(assignment, verificationHash)
                }

                else -> error("Unexpected action: ${action.type}")
            }
    }
}
