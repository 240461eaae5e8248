/*
 * Stores the device assignment in a DataStore that holds one DeviceAssignmentSnapshot. Each field
 * update reads the current snapshot inside store.updateData, replaces one field with the caller's
 * transform, and returns that field from the snapshot that was written, while data exposes stored
 * snapshots as they change.
 */
package sos.assignment.datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import sos.assignment.DeviceAssignment
import sos.assignment.DeviceAssignmentSnapshot
import sos.assignment.DisplayName
import sos.assignment.Location
import sos.assignment.Tag
import sos.assignment.Verification

public class DataStoreDeviceAssignment(
    private val store: DataStore<DeviceAssignmentSnapshot>
) : DeviceAssignment {
    public override val data: Flow<DeviceAssignmentSnapshot> = store.data

    /**
     * updateData applies the transform to the current value and writes the result atomically; if
     * the transform throws, nothing is written and the exception reaches the caller.
     */
    public override suspend fun updateDisplayName(transform: (DisplayName) -> DisplayName): DisplayName
    = store.updateData { it.copy(displayName = transform(it.displayName)) }.displayName

    /**
     * A transform that returns null stores no location, and null is then returned.
     */
    public override suspend fun updateLocation(transform: (Location?) -> Location?): Location?
    = store.updateData { it.copy(location = transform(it.location)) }.location

    public override suspend fun updateSnapshot(transform: (DeviceAssignmentSnapshot) -> DeviceAssignmentSnapshot): DeviceAssignmentSnapshot
    = store.updateData(transform)

    public override suspend fun updateTags(transform: (List<Tag>) -> List<Tag>): List<Tag>
    = store.updateData { it.copy(tags = transform(it.tags)) }.tags

    public override suspend fun updateVerification(transform: (Verification) -> Verification): Verification
    = store.updateData { it.copy(verification = transform(it.verification)) }.verification

    public override suspend fun clear() {
        // Resets to a default-constructed snapshot rather than removing the stored data, so data
        // then emits that default snapshot.
        store.updateData { DeviceAssignmentSnapshot() }
    }
}
