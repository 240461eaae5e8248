/*
 * Readers collect data for the latest snapshot; writes go through DeviceAssignment.
 */
package sos.assignment

import kotlinx.coroutines.flow.Flow

/** The device's assignment (name, organisation, verification, tags, location) as it changes. */
interface ReadOnlyDeviceAssignment {
    val data: Flow<DeviceAssignmentSnapshot>
}
