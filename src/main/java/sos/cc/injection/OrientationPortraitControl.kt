/*
 * Suspending check that returns the orientation lock's canControl result unchanged.
 */
package sos.cc.injection

import sos.control.screen.orientation.OrientationLock

internal class OrientationPortraitControl(private val manager: OrientationLock) {

    suspend operator fun invoke() =
        manager.canControl()
}
