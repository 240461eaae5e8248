/*
 * Turns each battery-changed broadcast, received on a background handler, into a Battery value.
 * The result is Absent when no battery is reported or the reading matches a known placeholder
 * pattern. Otherwise it is Present, with percentage, plug sources, charging state and the
 * tracker's last charging time. The mapped flow is built once and returned from batteryInfoFlow,
 * while one-shot reads go through BatteryInfoFetcher.
 */
package sos.info.battery.android

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import java.util.EnumSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoFetcher
import sos.info.battery.BatteryInfoProvider

class AndroidBatteryInfoProvider(
    context: Context,
    private val chargingTimeTracker: ChargingTimeTracker
) : BatteryInfoProvider {

    /**
     * Each intent is mapped on its own, and no state carries over between intents except what the
     * tracker holds.
     */
    private val batteryFlow = context.broadcastFlow(
        action = Intent.ACTION_BATTERY_CHANGED,
        handler = BackgroundThread.handler
    )
        .map { intent ->
            // First handle possible absence of battery
            if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false).not()) {
                return@map Battery.Absent
            }

            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
            val rawPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)

            // A battery reported as charging at full level with good health on AC is treated as absent
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // This applies only before P. Here level == scale means a full reading, and the AC
                // test checks one bit of the bitmask, so AC plus USB still matches.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING &&
                    level == scale &&
                    health == BatteryManager.BATTERY_HEALTH_GOOD &&
                    (rawPlugged and BatteryManager.BATTERY_PLUGGED_AC) != 0
                ) {
                    return@map Battery.Absent
                }
            }

            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

            // Same pattern with a fixed temperature of 42.4 °C is treated as absent too
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Before P, the earlier check already catches every intent this one does, so this
                // extra condition only changes the result from P onward.
                if (temperature == 424 &&
                    status == BatteryManager.BATTERY_STATUS_CHARGING &&
                    level == scale &&
                    health == BatteryManager.BATTERY_HEALTH_GOOD &&
                    (rawPlugged and BatteryManager.BATTERY_PLUGGED_AC) != 0
                ) {
                    return@map Battery.Absent
                }
            }

            // Float division and then truncation: a level of 57 on a scale of 200 gives 28.5,
            // which becomes 28.
            val percentage = (level * 100f / scale).toInt()
            // Several sources can be set at once, so each flag is tested separately, and a
            // rawPlugged of 0 gives an empty set.
            val plugged = EnumSet.noneOf(Battery.Plugged::class.java).apply {
                if ((rawPlugged and BatteryManager.BATTERY_PLUGGED_AC) != 0) add(Battery.Plugged.AC)
                if ((rawPlugged and BatteryManager.BATTERY_PLUGGED_USB) != 0) add(Battery.Plugged.USB)
                if ((rawPlugged and BatteryManager.BATTERY_PLUGGED_WIRELESS) != 0) add(Battery.Plugged.WIRELESS)
                if ((rawPlugged and BatteryManager.BATTERY_PLUGGED_DOCK) != 0) add(Battery.Plugged.DOCK)
            }
            // FULL counts as charging, so a full battery still on power reports charging as true.
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL
            // Read from the tracker for every intent rather than taken from the broadcast itself.
            val lastChargingTime = chargingTimeTracker.chargingTime

            Battery.Present(percentage, plugged, charging, lastChargingTime)
        }

    override suspend fun getBatteryInfo() = BatteryInfoFetcher.fetchBatteryInfo(this)

    /**
     * Returns the same flow instance on every access instead of building a new broadcast flow.
     */
    override val batteryInfoFlow: Flow<Battery> get() = batteryFlow
}
