package sos.info.battery

import kotlinx.coroutines.flow.Flow

/**
 * Battery information provider.
 *
 * @see BatteryInfo
 * @see Battery
 * @see ChargeType
 */
interface BatteryInfoProvider {

    /**
     * Get battery information.
     */
    suspend fun getBatteryInfo(): BatteryInfo

    /**
     * Battery information flow.
     */
    val batteryInfoFlow: Flow<Battery>

}
