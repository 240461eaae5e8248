package sos.control.volume.android

import android.content.Context
import android.media.AudioManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.control.volume.fromSteps
import sos.control.volume.toStreamIndex
import sos.control.volume.volumeOf

@RunWith(RobolectricTestRunner::class)
class SetStreamVolumeTest {

    @Test
    fun percentReachesTheMusicStreamThroughTheFirstAvailableImplementation() = runBlocking {
        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val declining = object : SetStreamVolume {
            override suspend fun isAvailable(streamType: Int, volumeLevel: Int, flags: Int) = false
            override suspend fun setStreamVolume(streamType: Int, volumeLevel: Int, flags: Int) = error("declined")
        }
        val switching = SwitchingSetStreamVolumeImpl(listOf(Provider { declining }, Provider { AndroidSetStreamVolume(audio) }))
        val range = 0..audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // 40 % of the music range (0..15 here) is index 6.
        val index = fromSteps(40, 100).toStreamIndex(range)
        switching.setStreamVolume(AudioManager.STREAM_MUSIC, index)

        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(fromSteps(6, 15), volumeOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC), range))
    }

    @Test(expected = SecurityException::class)
    fun noImplementationPermittedIsASecurityError() = runBlocking {
        val declining = object : SetStreamVolume {
            override suspend fun isAvailable(streamType: Int, volumeLevel: Int, flags: Int) = false
            override suspend fun setStreamVolume(streamType: Int, volumeLevel: Int, flags: Int) = Unit
        }
        SwitchingSetStreamVolumeImpl(listOf(Provider { declining })).setStreamVolume(AudioManager.STREAM_MUSIC, 1)
    }

    @Test(expected = IllegalArgumentException::class)
    fun volumeAbove100PercentIsRejected() {
        fromSteps(101, 100)
    }
}
