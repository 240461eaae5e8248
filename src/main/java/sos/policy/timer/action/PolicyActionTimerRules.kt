/*
 * Converts policy power types into timer actions when the enforcer builds its timer map.
 * SYSTEM_REBOOT, DISPLAY_POWER_ON and DISPLAY_POWER_OFF map to the Reboot, DisplayOn and
 * DisplayOff instances.
 */
@file:JvmName("PolicyActionTimerRules")

package sos.policy.timer.action

import sos.control.timer.action.Action
import sos.policy.timer.action.PowerType.*

fun PowerType.toAction(): Action = when (this) {
    APP_RESTART      -> TODO()
    SYSTEM_REBOOT    -> Action.Reboot.instance
    APPLET_RELOAD    -> TODO()
    APPLET_REFRESH   -> TODO()
    DISPLAY_POWER_ON -> Action.DisplayOn.instance
    DISPLAY_POWER_OFF -> Action.DisplayOff.instance
    BACKUP_RESTART   -> TODO()
    APPLET_ENABLE    -> TODO()
    APPLET_DISABLE   -> TODO()
}
