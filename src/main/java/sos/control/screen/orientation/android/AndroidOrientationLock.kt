/*
 * Exposes screen orientation locking on Android by passing every OrientationLock call to one
 * RotationOrientationLock, which pairs the default display's natural orientation with the given
 * rotation locker.
 */
package sos.control.screen.orientation.android

import android.hardware.display.DisplayManager
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.rotation.android.AndroidRotationLocker

class AndroidOrientationLock(
    displays: DisplayManager,
    rotationLock: AndroidRotationLocker
) : OrientationLock {

    /**
     * Built once per instance; the natural orientation only measures the display when it is first
     * read.
     */
    val orientationLock =
        RotationOrientationLock(
            NaturalOrientation.Android(displays), rotationLock
        )

    override suspend fun canControl() =
        orientationLock.canControl()

    override suspend fun unlock() =
        orientationLock.unlock()

    override suspend fun getLockState() =
        orientationLock.getLockState()

    override suspend fun setLockedOrientation(locked: Locked) =
        orientationLock.setLockedOrientation(locked)

    override fun getOrientationFlow() =
        orientationLock.getOrientationFlow()
}
