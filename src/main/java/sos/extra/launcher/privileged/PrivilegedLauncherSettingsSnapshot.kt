/*
 * Serializable settings record; the flag is off unless set.
 */
package sos.extra.launcher.privileged

import kotlinx.serialization.Serializable

@Serializable
data class PrivilegedLauncherSettingsSnapshot(
    val highPriorityPrivilegedLaunchersEnabled: Boolean = false,
)
