package sos.info.battery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Battery information provider which does not provide any battery information.
 */
object NoBatteryInfoProvider : BatteryInfoProvider {

    /**
     * A one-element flow: collectors receive Absent once and then complete.
     */
    private val absentFlow = flowOf(Battery.Absent)

    override suspend fun getBatteryInfo(): BatteryInfo {
        return BatteryInfoFetcher.fetchBatteryInfo(this)
    }

    override val batteryInfoFlow: Flow<Battery>
        get() = absentFlow

}
