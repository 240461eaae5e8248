/*
 * Translates between Orientation values and TPV integer rotations in both directions. Locking
 * sends codes 0 to 3 to the rotation locker. Observed codes are mapped back, and any other value
 * reads as Unlocked. getLockState is the first value of that observed flow.
 */
package sos.control.screen.orientation.tpv

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.Orientation.Locked
import sos.control.screen.orientation.Orientation.Locked.Landscape
import sos.control.screen.orientation.Orientation.Locked.LandscapePrimary
import sos.control.screen.orientation.Orientation.Locked.LandscapeSecondary
import sos.control.screen.orientation.Orientation.Locked.Portrait
import sos.control.screen.orientation.Orientation.Locked.PortraitPrimary
import sos.control.screen.orientation.Orientation.Locked.PortraitSecondary
import sos.control.screen.orientation.Orientation.Unlocked
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.rotation.tpv.TpvRotationLocker

class TpvOrientationLock(private val rotationLocker: TpvRotationLocker) : OrientationLock {

    /**
     * Anything other than exactly true, such as false or null, reports no control.
     */
    override suspend fun canControl() = rotationLocker.getRotationSettings() == true

    override suspend fun unlock() = rotationLocker.unlock()

    /**
     * Plain Portrait and Landscape fail this check even though setLockedOrientation maps them.
     */
    fun isSupported(orientation: Orientation) =
        orientation == Unlocked || orientation == PortraitPrimary ||
            orientation == PortraitSecondary || orientation == LandscapePrimary ||
            orientation == LandscapeSecondary

    suspend fun isRotationLocked() = false

    // TPV rotation values: 0..3 are fixed rotations, -1 releases the lock.
    override suspend fun setLockedOrientation(locked: Locked) = when (locked) {
        // Plain Landscape shares code 0 with LandscapePrimary and plain Portrait shares 1 with
        // PortraitPrimary, so reading either back yields the Primary value.
        LandscapePrimary, Landscape -> rotationLocker.lock(0)
        PortraitPrimary, Portrait -> rotationLocker.lock(1)
        LandscapeSecondary -> rotationLocker.lock(2)
        PortraitSecondary -> rotationLocker.lock(3)
    }

    /**
     * Suspends until the rotation observer emits once.
     */
    override suspend fun getLockState() = getOrientationFlow().first()

    override fun getOrientationFlow() = rotationLocker.observeRotation()
        .map<Int, Orientation> { r ->
            when (r) {
                // Inverts setLockedOrientation's codes; for example an emitted -1 becomes
                // Unlocked.
                0 -> LandscapePrimary
                1 -> PortraitPrimary
                2 -> LandscapeSecondary
                3 -> PortraitSecondary
                else -> Unlocked
            }
        }

    class MetroFactory(private val provider: Provider<TpvRotationLocker>) : Factory<TpvOrientationLock> {
        /**
         * Builds a new lock around the provider's locker on each invoke.
         */
        override fun invoke() = TpvOrientationLock(provider())

        companion object
    }
}
