/*
 * Handles "Device.Verification.VerificationSucceed" by creating an action that sets the device
 * assignment's verification to Verified. The Factory reads no arguments and gets a
 * DeviceAssignment from its provider each time it creates the action.
 */
package sos.cc.action.assignment

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.assignment.DeviceAssignment
import sos.assignment.Verification
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

public class VerificationSuccessful(
    private val deviceAssignment: DeviceAssignment,
) : TypedAction {
    override suspend fun perform() {
        // The current state is ignored, so the result is Verified whether or not a hash was
        // pending.
        deviceAssignment.updateVerification { Verification.Verified }
    }
    public class Factory
    @Inject
    constructor(private val assignmentProvider: Provider<DeviceAssignment>) : TypedAction.Factory<VerificationSuccessful> {
        override fun create(action: PlatformAction): TypedAction =
            when (action.type) {
                "Device.Verification.VerificationSucceed" -> {
                    val assignment = assignmentProvider.get()
                    VerificationSuccessful(assignment)
                }

                else -> error("Unexpected action: ${action.type}")
            }
    }
}
