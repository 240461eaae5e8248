/*
 * Allows interaction in debuggable builds; otherwise allows it only when the marker currently
 * reports no data.
 */
package sos.agenda.guard

import android.content.Context
import android.content.pm.ApplicationInfo
import kotlinx.coroutines.flow.first

class InteractionGuard(
    private val context: Context,
    private val dataMarker: DataMarker
) {

    suspend fun hasClearedData(): Boolean {
        // Takes the first emission, which is the current state, without waiting for a change.
        return !dataMarker.hasDataFlow.first()
    }

    suspend fun isClearedOrDebuggable(): Boolean {
        val flags = context.applicationInfo.flags
        if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            return true
        }
        return hasClearedData()
    }
}
