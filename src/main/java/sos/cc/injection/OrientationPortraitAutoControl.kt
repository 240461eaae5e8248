/*
 * Reports whether the orientation lock says it can control orientation.
 */
package sos.cc.injection

import sos.control.screen.orientation.OrientationLock

internal class OrientationPortraitAutoControl(private val manager: OrientationLock) {

    suspend operator fun invoke() = manager.canControl()
}
