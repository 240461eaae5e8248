/*
 * Checks two refusals in the volume path. The switching stream-volume setter throws
 * SecurityException when no candidate reports itself available, and 101 steps out of 100 is
 * rejected as a volume.
 */
package sos.control.volume.android

import android.media.AudioManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sos.control.volume.fromSteps

@RunWith(RobolectricTestRunner::class)
class SetStreamVolumeTest {

    @Test(expected = SecurityException::class)
    fun noImplementationPermittedIsASecurityError() = runBlocking {
        val declining = object : SetStreamVolume {
            override suspend fun isAvailable(streamType: Int, volumeLevel: Int, flags: Int) = false
            override suspend fun setStreamVolume(streamType: Int, volumeLevel: Int, flags: Int) = Unit
        }
        // The only candidate declines in isAvailable, which leaves the switcher with nothing to
        // use.
        SwitchingSetStreamVolumeImpl(listOf(Provider { declining })).setStreamVolume(AudioManager.STREAM_MUSIC, 1)
    }

    @Test(expected = IllegalArgumentException::class)
    fun volumeAbove100PercentIsRejected() {
        fromSteps(101, 100)
    }
}
