/*
 * Reads the high-priority launchers once, each an id with a running flag, and changes only those
 * not already in the requested state.
 */
package sos.extra.launcher.privileged

import kotlinx.coroutines.flow.first
import sos.extra.appstate.AppStateManager

class PrivilegedLauncherManager(
    val getter: PrivilegedLauncherGetter,
    val setter: AppStateManager,
) {
    suspend fun disableHighPriorityPrivilegedLaunchers() {
        // first() takes a single current list and does not follow later changes.
        getter.highPriorityPrivilegedLaunchers.first().forEach { (id, running) ->
            if (running) setter.disableApp(id)
        }
    }

    suspend fun enableHighPriorityPrivilegedLaunchers() {
        getter.highPriorityPrivilegedLaunchers.first().forEach { (id, running) ->
            if (!running) setter.enableApp(id)
        }
    }
}
