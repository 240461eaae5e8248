/*
 * Records when the device last entered or left a charging state. It maps battery-changed
 * broadcasts to a charging flag, drops repeated flags, and stamps each real change with the
 * clock's elapsed milliseconds. The stamp is held in a state flow that starts eagerly in its own
 * scope and is seeded from the sticky battery broadcast, so getChargingTime reads it without
 * waiting. close cancels that scope.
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.clock.Clock

class KitkatChargingTimeTracker(context: Context, private val clock: Clock) : ChargingTimeTracker,
    AutoCloseable {

    companion object {
        private val batteryChangedFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
        }
    }

    private val scope = CoroutineScope(SupervisorJob())

    // Clock time of the last change in charging state; starts at the current time if already charging, else 0.
    private val chargingTime: StateFlow<Long> =
        context.broadcastFlow(batteryChangedFilter, BackgroundThread.handler)
            .map {
                // A missing status extra defaults to 0, which is neither charging nor full, so it
                // counts as not charging.
                val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
            .distinctUntilChanged()
            .map { _ ->
                clock.elapsedMillis()
            }.stateIn(
                scope,
                SharingStarted.Eagerly,
                context.registerReceiver(null, batteryChangedFilter)?.let {
                    // Registering a null receiver returns the current sticky broadcast without
                    // listening for more. A null result seeds 0.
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
        // After this, the value stays frozen at the last stamp.
        scope.cancel()
    }

}
