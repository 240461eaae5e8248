/*
 * Reads only the first Battery the provider's flow emits and converts it to a BatteryInfo.
 */
package sos.info.battery

import kotlinx.coroutines.flow.first

object BatteryInfoFetcher {

    suspend fun fetchBatteryInfo(provider: BatteryInfoProvider): BatteryInfo {
        // Suspends until one value arrives; first() throws NoSuchElementException if the flow
        // completes empty.
        val battery = provider.batteryInfoFlow.first()
        return battery.getBatteryInfo()
    }

}
