/*
 * Callers collect updates to learn what was found, then pass one of those UpdateFile values to
 * install.
 */
package sos.extra.update.local

import kotlinx.coroutines.flow.Flow

/** Finds newer builds of this app on mounted storage volumes and installs them. */
interface LocalUpdateManager {
    /** The updates found on the volumes, newest first; rescanned on every mount change. */
    val updates: Flow<List<UpdateFile>>

    suspend fun install(file: UpdateFile)
}
