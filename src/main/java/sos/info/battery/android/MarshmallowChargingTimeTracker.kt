/*
 * Records the clock's elapsed milliseconds each time a charging or discharging broadcast arrives.
 * The latest stamp is kept in an eagerly started state flow in its own scope. The initial value
 * comes from the sticky battery-changed broadcast: the current time if the device is charging or
 * full, otherwise 0. getChargingTime reads the cached value, and close cancels the scope so no
 * further updates arrive.
 */
package sos.info.battery.android

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.clock.Clock

class MarshmallowChargingTimeTracker(
    context: Context,
    private val clock: Clock
) : ChargingTimeTracker, AutoCloseable {

    companion object {
        private val powerStateFilter = IntentFilter().apply {
            addAction(BatteryManager.ACTION_CHARGING)
            addAction(BatteryManager.ACTION_DISCHARGING)
        }
        /**
         * Used only for the one-time sticky read that seeds the initial value, not for live
         * updates.
         */
        private val batteryChangedFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    }

    private val scope = CoroutineScope(SupervisorJob())

    // Clock time of the last charging or discharging broadcast; starts at the current time if already charging, else 0.
    private val chargingTime: StateFlow<Long> =
        context.broadcastFlow(powerStateFilter, BackgroundThread.handler)
            .map { _ ->
                clock.elapsedMillis()
            }.stateIn(
                scope, SharingStarted.Eagerly,
                context.registerReceiver(null, batteryChangedFilter, null, BackgroundThread.handler)
                    ?.let {
                        // A missing status extra defaults to 0, which counts as not charging.
                        val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                            clock.elapsedMillis()
                        } else
                            0
                    } ?: 0
            )

    override fun getChargingTime(): Long {
        return chargingTime.value
    }

    override fun close() {
        scope.cancel()
    }

}
