package sos.cc.timer

import dev.zacsweers.metro.Inject
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.timer.power.PowerEvent
import sos.control.timer.power.PowerTimerHooks

/**
 * Suppresses power timer operations while in [KioskMode.HOTEL].
 */
@Inject
class HotelModePowerTimerHooks(
  private val kioskManager: KioskManager,
) : PowerTimerHooks {

  override suspend fun onStart() = isSuppressed()

  override suspend fun onReset() = isSuppressed()

  override suspend fun onSet(number: Int) = isSuppressed()

  override suspend fun onApply(event: PowerEvent) = isSuppressed()

  override suspend fun onUnset(number: Int) = isSuppressed()

  /**
   * Every override delegates here and ignores its argument, so hotel mode suppresses power timers
   * on start, reset, set, apply and unset alike.
   */
  suspend fun isSuppressed() = kioskManager.currentKioskMode() == KioskMode.HOTEL
}
