/*
 * Reports the fix as never needed, so the agenda never calls its throwing enable.
 */
package sos.agenda.frontend.media

/**
 * Does not fix media player
 */
object UseCurrentMediaPlayer: FixMediaPlayer {

    override suspend fun isNeeded() = false

    override suspend fun enable() {
        throw UnsupportedOperationException()
    }

    override suspend fun disable() = false
}
