/*
 * Adapts a Philips rotation locker to the orientation-lock interface by converting in both
 * directions with the shared Android helpers, passing true as the second argument each time.
 * Writes go from orientation to rotation to the delegate's lock; reads map the delegate's rotation
 * flow back to orientations.
 */
package sos.control.screen.orientation.philips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import sos.control.screen.orientation.Orientation
import sos.control.screen.orientation.OrientationLock
import sos.control.screen.orientation.android.toOrientation
import sos.control.screen.orientation.android.toRotation
import sos.control.screen.rotation.philips.PhilipsRcRotationLocker

internal class PhilipsRcOrientationLock(
  private val delegate: PhilipsRcRotationLocker,
) : OrientationLock {
  override suspend fun canControl(): Boolean =
    delegate.canControl()

  /**
   * Unlocking does not release the lock here; it locks to Orientation.Locked.Landscape instead.
   */
  override suspend fun unlock() {
    setLockedOrientation(Orientation.Locked.Landscape)
  }

  /**
   * True only for the four listed primary and secondary values; any other orientation, including
   * Orientation.Locked.Landscape, gives false.
   */
  fun isLocked(orientation: Orientation): Boolean = when (orientation) {
    Orientation.Locked.PortraitPrimary -> true
    Orientation.Locked.PortraitSecondary -> true
    Orientation.Locked.LandscapePrimary -> true
    Orientation.Locked.LandscapeSecondary -> true
    else -> false
  }

  override suspend fun setLockedOrientation(orientation: Orientation.Locked) {
    val rotation = toRotation(orientation, true)
    delegate.lock(rotation)
  }

  /**
   * Takes only the first orientation from the flow, so it suspends until the delegate's rotation
   * flow emits once.
   */
  override suspend fun getLockState() = getOrientationFlow().first()

  /**
   * Two different rotations can map to the same orientation, so distinctUntilChanged drops the
   * consecutive repeats this produces.
   */
  override fun getOrientationFlow(): Flow<Orientation> =
    delegate.observeRotation()
      .map { toOrientation(it, true) }
      .distinctUntilChanged()
}
