/*
 * Suspends until the provider's flow emits once, then converts that first value.
 */
package sos.info.battery

import kotlinx.coroutines.flow.first

public suspend fun BatteryInfoProvider.fetchBatteryInfo(): BatteryInfo = batteryInfoFlow.first().getBatteryInfo()
