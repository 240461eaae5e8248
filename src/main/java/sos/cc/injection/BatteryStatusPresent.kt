/*
 * Suspends until the battery info flow emits once, then reports whether that first value is
 * Battery.Present.
 */
package sos.cc.injection

import kotlinx.coroutines.flow.first
import sos.info.battery.Battery
import sos.info.battery.BatteryInfoProvider

internal class BatteryStatusPresent(
    private val batteryInfoProvider: BatteryInfoProvider
) {

    suspend operator fun invoke() = batteryInfoProvider.batteryInfoFlow.first() is Battery.Present
}
