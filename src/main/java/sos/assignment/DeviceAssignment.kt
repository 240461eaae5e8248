/*
 * Each update takes a function from a field's current value to its new one and returns a value of
 * that field, so callers change one field without rewriting the others.
 */
package sos.assignment

/** The device's assignment, updated one field at a time from the platform's actions. */
interface DeviceAssignment : ReadOnlyDeviceAssignment {
    suspend fun updateDisplayName(transform: (DisplayName) -> DisplayName): DisplayName
    /**
     * The location may be absent, and transform may return null.
     */
    suspend fun updateLocation(transform: (Location?) -> Location?): Location?
    suspend fun updateSnapshot(transform: (DeviceAssignmentSnapshot) -> DeviceAssignmentSnapshot): DeviceAssignmentSnapshot
    suspend fun updateTags(transform: (List<Tag>) -> List<Tag>): List<Tag>
    suspend fun updateVerification(transform: (Verification) -> Verification): Verification

    /** Forgets the whole assignment, as on deprovisioning. */
    suspend fun clear()
}
