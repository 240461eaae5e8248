package sos.control.screen.orientation

import kotlinx.coroutines.flow.Flow

interface OrientationLock {
    fun getOrientationFlow(): Flow<Orientation>

    suspend fun getLockState(): Orientation

    /**
     * Takes only Locked values; returning to Unlocked goes through unlock().
     */
    suspend fun setLockedOrientation(orientation: Orientation.Locked)

    suspend fun unlock()
}
