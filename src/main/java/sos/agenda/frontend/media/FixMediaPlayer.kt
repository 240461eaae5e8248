package sos.agenda.frontend.media

/**
 * Fixes media playback on devices that need it
 */
sealed interface FixMediaPlayer {

    suspend fun isNeeded(): Boolean

    suspend fun enable()

    suspend fun disable(): Boolean
}
