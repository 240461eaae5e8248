/*
 * Turns a BatteryInfo into a NotifyBatteryStatus action by copying its level, charge type and
 * charging flag, with the main component's common dependency as the OutgoingActionBuffer.
 */
package sos.cc.app.main

import kotlin.time.Instant
import sos.cc.action.device.battery.NotifyBatteryStatus
import sos.info.battery.BatteryInfo
import sos.platform.action.OutgoingActionBuffer

internal class SwitchingProvider3(
    private val provider: DaggerMainProcessComponent.SS_SubcomponentImpl.SwitchingProvider
) : NotifyBatteryStatus.Factory {
    /**
     * The timestamp is converted with toLong and read as epoch milliseconds; a null timestamp
     * yields a null Instant instead of failing.
     */
    override fun create(info: BatteryInfo): NotifyBatteryStatus =
        NotifyBatteryStatus(
            provider.mainComponent.commonDependencyProvider.get() as OutgoingActionBuffer,
            info.level,
            info.chargeType,
            info.isCharging,
            info.timestamp?.run { Instant.fromEpochMilliseconds(this.toLong()) }
        )
}
