/*
 * Runs the same orientation lock canControl check as the other orientation classes.
 */
package sos.cc.injection

import sos.control.screen.orientation.OrientationLock

internal class OrientationLandscapeFlippedControl(private val manager: OrientationLock) {

    suspend operator fun invoke() =
        manager.canControl()
}
