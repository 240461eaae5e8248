/*
 * Reports whether the brightness manager says brightness can be set.
 */
package sos.cc.injection

import sos.control.brightness.BrightnessManager

internal class SetBrightnessAvailable(private val manager: BrightnessManager) {

    suspend operator fun invoke() = manager.canSetBrightness()
}
