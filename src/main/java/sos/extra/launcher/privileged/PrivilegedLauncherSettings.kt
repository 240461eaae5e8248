/*
 * Wraps the settings store. isEnabled exposes the flag as a flow, and the setter writes it into a
 * copy of the current snapshot.
 */
package sos.extra.launcher.privileged

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PrivilegedLauncherSettings(
    internal val store: DataStore<PrivilegedLauncherSettingsSnapshot>,
) {
    val isEnabled: Flow<Boolean> get() = store.data.map { it.highPriorityPrivilegedLaunchersEnabled }

    suspend fun setHighPriorityPrivilegedLaunchersEnabled(enabled: Boolean) {
        store.updateData { it.copy(highPriorityPrivilegedLaunchersEnabled = enabled) }
    }
}
