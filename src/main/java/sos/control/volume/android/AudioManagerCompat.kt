/*
 * Returns the floor of the music stream's volume range, the same way on every Android version.
 */
package sos.control.volume.android

import android.media.AudioManager
import android.os.Build

/**
 * The lowest index of the music stream: [AudioManager.getStreamMinVolume] where the platform has
 * it (API 28), else 0.
 */
internal object AudioManagerCompat {

    fun getMinVolume(audioManager: AudioManager): Int =
        if (Build.VERSION.SDK_INT >= 28) audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0
}
