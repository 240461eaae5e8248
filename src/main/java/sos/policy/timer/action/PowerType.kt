/*
 * Lists the serializable kinds of power action a timer policy rule can request.
 */
package sos.policy.timer.action

import kotlinx.serialization.Serializable

@Serializable
enum class PowerType {
    APP_RESTART, SYSTEM_REBOOT, APPLET_RELOAD, APPLET_REFRESH, DISPLAY_POWER_ON, DISPLAY_POWER_OFF, BACKUP_RESTART,
    APPLET_ENABLE, APPLET_DISABLE
}
