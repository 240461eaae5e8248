/*
 * Marks media playback to use an alternative player through a persistent system property. The fix
 * counts as needed until the property reads true, and enable sets it to "1".
 */
package sos.agenda.frontend.media

import dev.zacsweers.metro.Inject

import sos.extra.sysprops.SystemProperties
import sos.extra.sysprops.getBoolean

@Inject
class UseAwesomeMediaPlayer(
    private val properties: SystemProperties
): FixMediaPlayer {

    override suspend fun isNeeded() =
        !properties.getBoolean(PROPERTY, false)

    override suspend fun enable() =
        properties.set(PROPERTY, "1")

    /**
     * Clears the property; true when it held a value before.
     */
    override suspend fun disable() =
        (properties[PROPERTY] != "").also { if (it) properties[PROPERTY] = "" }

    private companion object {
        const val PROPERTY = "persist.sys.media.use-awesome"
    }
}
