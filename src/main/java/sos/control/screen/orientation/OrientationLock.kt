package sos.control.screen.orientation

import kotlinx.coroutines.flow.Flow

interface OrientationLock {
    /** Whether this lock can change the orientation on this device. */
    suspend fun canControl(): Boolean = true

    fun getOrientationFlow(): Flow<Orientation>

    suspend fun getLockState(): Orientation

    /**
     * Takes only Locked values; returning to Unlocked goes through unlock().
     */
    suspend fun setLockedOrientation(orientation: Orientation.Locked)

    suspend fun unlock()
}
