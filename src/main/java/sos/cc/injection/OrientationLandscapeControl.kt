/*
 * Asks the injected orientation lock whether it can control screen orientation.
 */
package sos.cc.injection

import sos.control.screen.orientation.OrientationLock

internal class OrientationLandscapeControl(private val manager: OrientationLock) {

    suspend operator fun invoke() =
        manager.canControl()
}
