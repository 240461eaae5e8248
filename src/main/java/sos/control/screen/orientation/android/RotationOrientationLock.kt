/*
 * Implements orientation locking on top of a rotation locker, converting orientations to and from
 * rotation constants with the display's natural orientation.
 */
package sos.control.screen.orientation.android

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.rotation.RotationLocker

class RotationOrientationLock(
    private val naturalOrientation: NaturalOrientation,
    private val rotationLock: RotationLocker
) : OrientationLock {

    /** True when either rotation setting can be written. */
    override suspend fun canControl() =
        rotationLock.getRotationSettings() == true

    override suspend fun unlock() =
        rotationLock.unlock()

    /**
     * The current locked rotation as an orientation; Unlocked while rotation follows the sensor.
     */
    override suspend fun getLockState() =
        getOrientationFlow().first()

    /**
     * The requested orientation becomes a rotation constant, for example PortraitSecondary on a
     * naturally portrait display locks to ROTATION_180.
     */
    override suspend fun setLockedOrientation(locked: Locked) =
        rotationLock.lock(
            toRotation(locked, naturalOrientation.isNaturallyLandscape)
        )

    /**
     * Each emitted rotation is mapped on its own; getLockState reads just the first one,
     * suspending until the locker reports a rotation.
     */
    override fun getOrientationFlow() =
        rotationLock.observeRotation().map {
            toOrientation(it, naturalOrientation.isNaturallyLandscape)
        }
}
