/*
 * Turns the display on or off through DisplayPower, as a power timer hook.
 */
package sos.control.timer.power.proprietary

import dev.zacsweers.metro.Inject
import sos.control.power.DisplayPower

@Inject
class DefaultProprietaryPowerTimerHooks(private val power: DisplayPower) : ProprietaryPowerTimerHooks {

    override suspend fun apply(on: Boolean): Boolean {
        when (on) {
            true -> power.screenOn()
            else -> power.screenOff(true)
        }
        // Always reports false, whichever branch ran.
        return false
    }
}
