/*
 * Delegates to the orientation lock and returns whether it says control is possible.
 */
package sos.cc.injection

import sos.control.screen.orientation.OrientationLock

internal class OrientationPortraitFlippedControl(private val manager: OrientationLock) {

    suspend operator fun invoke() =
        manager.canControl()
}
