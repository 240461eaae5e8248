package sos.agenda.frontend.media

import dev.zacsweers.metro.Inject

import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getBoolean

@Inject
class UseAwesomeMediaPlayer(
    private val properties: SystemProperties
): FixMediaPlayer {

    /**
     * An unset property reads as false, so the fix counts as needed.
     */
    override suspend fun isNeeded() =
        !properties.getBoolean(PROPERTY, false)

    override suspend fun enable() =
        properties.set(PROPERTY, "1")

    /**
     * Passes the result of update straight through.
     */
    override suspend fun disable() =
        properties.update(PROPERTY, "")

    private companion object {
        const val PROPERTY = "persist.sys.media.use-awesome"
    }
}
