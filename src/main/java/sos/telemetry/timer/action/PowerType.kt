/*
 * Power action kinds telemetry can report, serialized by constant name; the action timer telemeter
 * produces four of them.
 */
package sos.telemetry.timer.action

import kotlinx.serialization.Serializable

/**
 * Power action types reported in telemetry.
 */
@Serializable
enum class PowerType {
    APP_RESTART,
    SYSTEM_REBOOT,
    APPLET_RELOAD,
    APPLET_REFRESH,
    DISPLAY_POWER_ON,
    DISPLAY_POWER_OFF,
    BACKUP_RESTART,
    APPLET_ENABLE,
    APPLET_DISABLE,
}
