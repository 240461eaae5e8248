/*
 * Forwards stream volume writes straight to the platform AudioManager and reports every request as
 * available.
 */
package sos.control.volume.android

import android.media.AudioManager

import dev.zacsweers.metro.Inject

@Inject
internal class AndroidSetStreamVolume(private val audioManager: AudioManager) : SetStreamVolume {

    override suspend fun isAvailable(streamType: Int, index: Int, flags: Int): Boolean {
        return true
    }

    override suspend fun setStreamVolume(streamType: Int, index: Int, flags: Int) {
        // Flags are passed as 0, whatever the caller gives.
        audioManager.setStreamVolume(streamType, index, 0)
    }
}
