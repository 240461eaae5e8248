package sos.control.volume

import kotlinx.coroutines.flow.Flow

interface VolumeManager {
    val volumes: Flow<*>
    suspend fun currentVolume(): Volume?
    suspend fun setVolume(volume: Volume)
    /**
     * SwitchingVolumeManagerImpl calls setVolume only after this returns true.
     */
    suspend fun canSetVolume(): Boolean
}
