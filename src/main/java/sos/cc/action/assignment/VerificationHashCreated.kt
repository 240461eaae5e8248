package sos.cc.action.assignment

import dev.zacsweers.metro.Inject
import javax.inject.Provider
import sos.assignment.DeviceAssignment
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * Stores a verification hash on the device assignment. A null hash is passed to the builder as is.
 */
public class VerificationHashCreated(
    private val deviceAssignment: DeviceAssignment,
    private val verificationHash: String?
) : TypedAction {
    override suspend fun perform() {
        deviceAssignment.update { builder -> builder.setVerificationHash(verificationHash) }
    }
    public class Factory
    @Inject
    constructor(private val assignmentProvider: Provider<DeviceAssignment>) : TypedAction.Factory<VerificationHashCreated> {
        // Only the VerificationHashCreated action name is accepted. Any other name throws
        // IllegalStateException.
        override fun create(action: PlatformAction): TypedAction =
            when (action.name) {
                "Device.Verification.VerificationHashCreated" -> {
                    val verificationHash = action.getString("verificationHash")
                    val assignment = assignmentProvider.get()
                    VerificationHashCreated(assignment, verificationHash)
                }

                else -> error("Unexpected action: ${action.name}")
            }
    }
}
