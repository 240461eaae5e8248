/*
 * Reports whether the injected display power component says it can control the display.
 */
package sos.cc.injection

import sos.control.power.DisplayPower

internal class DisplayPowerControl(private val power: DisplayPower) {

    suspend operator fun invoke() = power.canControl()
}
