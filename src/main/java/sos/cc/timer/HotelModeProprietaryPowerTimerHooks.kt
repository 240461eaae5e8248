package sos.cc.timer

import dev.zacsweers.metro.Inject
import sos.control.kiosk.KioskManager
import sos.control.kiosk.KioskMode
import sos.control.timer.power.proprietary.ProprietaryPowerTimerHooks

/**
 * Suppresses proprietary power timer functionality while in [KioskMode.HOTEL].
 */
@Inject
class HotelModeProprietaryPowerTimerHooks(
  private val kioskManager: KioskManager,
) : ProprietaryPowerTimerHooks {

  /**
   * The on flag is ignored; only the current kiosk mode decides whether proprietary timers
   * are suppressed.
   */
  override suspend fun apply(on: Boolean) = isSuppressed()

  suspend fun isSuppressed() = kioskManager.currentKioskMode() == KioskMode.HOTEL
}
