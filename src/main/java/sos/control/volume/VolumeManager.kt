/*
 * Contract for reading, observing and changing volume, and for checking whether it can be changed.
 */
package sos.control.volume

import kotlinx.coroutines.flow.Flow

interface VolumeManager {
    fun getVolumes(): Flow<Volume>
    suspend fun getVolume(): Volume
    suspend fun setVolume(volume: Volume)
    suspend fun canSetVolume(): Boolean
}
