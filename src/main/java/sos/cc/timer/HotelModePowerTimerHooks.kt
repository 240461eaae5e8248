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

  override suspend fun isSuppressedByAction() = isSuppressed()

  override suspend fun isSuppressedByTime() = isSuppressed()

  override suspend fun isSuppressedByCount(count: Int) = isSuppressed()

  override suspend fun isSuppressedByEvent(event: PowerEvent) = isSuppressed()

  override suspend fun isSuppressedByDay(day: Int) = isSuppressed()

  /**
   * Every override delegates here and ignores its argument, so hotel mode suppresses power timers
   * by action, time, count, event and day alike.
   */
  suspend fun isSuppressed() = kioskManager.currentMode() == KioskMode.HOTEL
}
