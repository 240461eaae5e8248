package sos.control.volume.android

/**
 * Sets the volume of an audio stream, like [android.media.AudioManager.setStreamVolume].
 */
interface SetStreamVolume {
    /**
     * Lets callers check ahead of time whether a call with these arguments can succeed.
     */
    suspend fun isAvailable(streamType: Int, volumeLevel: Int, flags: Int = 0): Boolean

    suspend fun setStreamVolume(streamType: Int, volumeLevel: Int, flags: Int = 0)
}
