package sos.extra.launcher.privileged

import androidx.datastore.core.DataStore

class PrivilegedLauncherSettings(
    internal val store: DataStore<PrivilegedLauncherSettingsSnapshot>,
) {
    suspend fun setHighPriorityPrivilegedLaunchersEnabled(enabled: Boolean) {
        // DataStore applies this atomically; copy keeps other fields unchanged.
        store.updateData { it.copy(highPriorityPrivilegedLaunchersEnabled = enabled) }
    }
}
