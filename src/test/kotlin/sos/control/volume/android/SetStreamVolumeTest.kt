package sos.control.volume.android

import android.content.Context
import android.media.AudioManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sos.control.volume.fromSteps
import sos.control.volume.volumeOf

@RunWith(RobolectricTestRunner::class)
class SetStreamVolumeTest {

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

    @Test(expected = SecurityException::class)
    fun musicVolumeRefusedByTheSetterIsASecurityError() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        val refusingMusic = object : SetStreamVolume {
            override suspend fun isAvailable(streamType: Int, volumeLevel: Int, flags: Int) = true
            override suspend fun setStreamVolume(streamType: Int, volumeLevel: Int, flags: Int) {
                if (streamType == AudioManager.STREAM_MUSIC) throw SecurityException("volume")
            }
        }
        AndroidVolumeManager(context, audioManager, refusingMusic).setVolume(volumeOf(0.5f))
    }
}
