/*
 * Implements orientation locking for this device by wrapping a RotationOrientationLock built from
 * withAlternativeFlipped() and the injected locker. Only lock and getOrientation pass through that
 * wrapper's orientation mapping. Availability, lock state and unlock go straight to its
 * rotationLocker.
 */
package sos.control.screen.orientation.sharp

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.orientation.android.RotationOrientationLock
import sos.control.screen.orientation.android.withAlternativeFlipped
import sos.control.screen.rotation.android.AndroidRotationLocker

class SharpPnMe2OrientationLock(
    locker: AndroidRotationLocker,
) : OrientationLock {
    private val rotationLock =
        RotationOrientationLock(withAlternativeFlipped(), locker)

    override suspend fun awaitAvailable() = rotationLock.rotationLocker.awaitAvailable()

    /**
     * Every orientation, including Unlocked, is reported as supported without asking the device.
     */
    override fun isSupported(orientation: Orientation) = true

    override suspend fun isRotationLocked() = rotationLock.rotationLocker.isRotationLocked()

    override suspend fun unlock() = rotationLock.rotationLocker.unlock()

    override suspend fun lock(locked: Orientation.Locked) = rotationLock.lock(locked)

    override fun getOrientation() = rotationLock.getOrientation()

    class MetroFactory(provider: AndroidRotationLocker.MetroFactory) : Factory<SharpPnMe2OrientationLock> {
        private val provider: Provider<AndroidRotationLocker> = provider

        // Each invoke constructs a new lock around whatever the provider returns.
        override fun invoke() = SharpPnMe2OrientationLock(provider())

        companion object
    }
}
