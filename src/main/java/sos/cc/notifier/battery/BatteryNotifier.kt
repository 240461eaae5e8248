/*
 * Turns each battery reading into a battery-status action and performs it. The provider's flow is
 * mapped to battery info and logged, then built into an action by the factory and performed in
 * arrival order. All of this runs in one coroutine launched on the caller's scope, and a shared
 * handler logs any failure that ends it.
 */
package sos.cc.notifier.battery

import javax.inject.Inject
import kotlin.time.Instant

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import sos.cc.action.device.battery.NotifyBatteryStatus
import sos.cc.notifier.Notifier
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoProvider

import timber.log.Timber

class BatteryNotifier @Inject constructor(
  private val batteryInfoProvider: BatteryInfoProvider,
  private val actionFactory: NotifyBatteryStatus.Factory,
) : Notifier {
  /**
   * The returned Job collects until the provider's flow completes, fails or is cancelled.
   */
  override fun notify(scope: CoroutineScope, intervalHint: Flow<*>): Job = scope.launch(exceptionHandler) {
    batteryInfoProvider.batteryInfoFlow
      .map(Battery::getBatteryInfo)
      .onEach { logger.v { "Will report battery..." } }
      .map {
        // Last charging time is reported as epoch millis, converted to an instant.
        val lastChargingTime = it.lastChargingTime?.let { millis ->
          Instant.fromEpochMilliseconds(millis)
        }
        // A missing last charging time stays null instead of becoming an instant.
        actionFactory.create(it.percentage, it.chargeType, it.isCharging, lastChargingTime)
      }
      .collect { it.perform() }
  }

  companion object {
    private val logger = Timber.tagged("BatteryNotifier")

    /**
     * This handler is consulted only if the failure is not passed up to a parent job, as in a root
     * or supervisor scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
      logger.e(e) { "Fatal error in notifier." }
    }
  }
}
