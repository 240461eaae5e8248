/*
 * Passes rotation straight to the hotel system manager with no unit conversion; lock writes only
 * when the reported value differs, and rotation emits one read.
 */
package sos.control.screen.rotation.hisense

import io.torronix.com.hisense.hotel.HotelSystemManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sos.control.screen.rotation.RotationLocker
import timber.log.Timber

class HisenseRotationLocker(private val hotelSystemManager: HotelSystemManagerApi) :
  RotationLocker {

  private val dispatcher = Dispatchers.Default

  /**
   * Controllable only once the manager reports ready.
   */
  override suspend fun canControl(): Boolean = hotelSystemManager.isReady

  override suspend fun unlock() = lock(0)

  override val rotation: Flow<Int>
    get() = flow { emit(hotelSystemManager.screenRotation) }

  override suspend fun lock(rotation: Int) {
    val current = hotelSystemManager.screenRotation

    // Skips the call when the screen is already at the target, so repeated locks do nothing.
    if (current != rotation) {
      Timber.w("Switching screen rotation from $current to $rotation...")
      hotelSystemManager.setScreenRotation(rotation)
    }
  }
}
