package sos.cc.api

import kotlinx.coroutines.flow.first
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.datastore.DataStoreDeviceAssignment

/**
 * Reads the current [DeviceAssignmentSnapshot] for the assignment pipe writer.
 */
internal suspend fun pipeAssignmentSnapshot(provider: PublicApiProvider): DeviceAssignmentSnapshot {
    // The cast throws ClassCastException if the provider holds another assignment type.
    val assignment = provider.deviceAssignment as DataStoreDeviceAssignment

    // Suspends until the first snapshot arrives and ignores any later ones.
    return assignment.snapshots.first()
}
