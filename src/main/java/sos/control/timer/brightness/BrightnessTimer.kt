package sos.control.timer.brightness

import sos.control.timer.Timer

/**
 * The brightness timer: changes the brightness at the times its rules give.
 */
interface BrightnessTimer : Timer {

    /** Replaces all rules, applies the one in force now and schedules the next change. */
    suspend fun replace(rules: List<BrightnessTimerRule>)
}
