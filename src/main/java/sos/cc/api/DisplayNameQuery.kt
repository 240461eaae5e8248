/*
 * Reads the display name from the first snapshot that the device assignment emits.
 */
package sos.cc.api

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sos.assignment.DisplayName
import sos.assignment.datastore.DataStoreDeviceAssignment

/**
 * Query the current display name assignment
 */
internal suspend inline fun queryDisplayName(provider: PublicApiProvider): DisplayName {
    // The cast throws if the provider's assignment is any other implementation.
    val assignment = provider.deviceAssignment as DataStoreDeviceAssignment
    // Suspends until a snapshot is available.
    return assignment.snapshots.map { it.displayName }.distinctUntilChanged().first()
}
