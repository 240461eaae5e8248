/*
 * Drives the music stream volume through AudioManager and an injected SetStreamVolume. It converts
 * between Volume values and stream indices using the range from AudioManagerCompat's minimum to
 * the music stream's maximum. setVolume first lowers the notification stream to zero when it is
 * not already there, then sets music, and only then decides whether to raise any failure.
 * getVolumes re-reads the music volume once at start and again on each volume-change broadcast.
 */
package sos.control.volume.android

import android.content.Context
import android.content.Intent
import android.media.AudioManager

import dev.zacsweers.metro.Inject

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

import sos.control.volume.Volume
import sos.control.volume.VolumeManager
import sos.control.volume.toStreamIndex
import sos.control.volume.volumeOf
import sos.extra.broadcastreceiver.ktx.broadcastReceivers
import sos.extra.kotlinx.coroutines.merge

import timber.log.Timber

@Inject
class AndroidVolumeManager(private val context: Context, private val audioManager: AudioManager, private val setStreamVolumeImpl: SetStreamVolume) : VolumeManager {

    override suspend fun setVolume(volume: Volume) {
        // This snapshot is taken before any write, so a later failure can be judged by whether the
        // music index actually moved.
        val oldMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Both streams are attempted; failures are only reported afterwards.
        val first = try {
            // Zero is written only when the notification index is non-zero, which skips a needless
            // write.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) applyVolume(AudioManager.STREAM_NOTIFICATION, volumeOf(0f))
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val second = try {
            applyVolume(AudioManager.STREAM_MUSIC, volume)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        try {
            // The music result is checked first, so its error is the one thrown when both streams
            // failed.
            listOf(second, first).forEach { it.getOrThrow() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the music index is unchanged, the error is raised; if it changed, the error is
            // only logged.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == oldMusicVolume) {
                throw e
            } else {
                Timber.w(e, "Command failed, but music volume was changed.")
            }
        }
    }

    override fun getVolumes(): Flow<Volume> =
        merge(
            { emit(Intent()) },
            context.broadcastReceivers(action = "android.media.VOLUME_CHANGED_ACTION", handler = BackgroundThread.handler),
        )
            .map { getStreamVolume(AudioManager.STREAM_MUSIC) }
            .conflate()

    override suspend fun canSetVolume(): Boolean {
        return setStreamVolumeImpl.isAvailable(AudioManager.STREAM_MUSIC, 0)
    }

    suspend fun getVolumeRange(): IntRange {
        return AudioManagerCompat.getMinVolume(audioManager)..audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override suspend fun getVolume(): Volume {
        return getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    suspend fun getStreamVolume(streamType: Int): Volume {
        val range = getVolumeRange()
        return volumeOf(audioManager.getStreamVolume(streamType), range)
    }

    suspend fun applyVolume(streamType: Int, volume: Volume) {
        val index = volume.toStreamIndex(getVolumeRange())
        try {
            setStreamVolumeImpl.setStreamVolume(streamType, index)
        } catch (e: SecurityException) {
            // A refused 0 falls back to the lowest non-zero index; the error is re-thrown either way.
            if (index == 0) {
                setStreamVolumeImpl.setStreamVolume(streamType, 1)
            }
            throw e
        }
    }

    private companion object
}
