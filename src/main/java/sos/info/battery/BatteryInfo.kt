/*
 * A battery snapshot whose percentage must lie in 0..100, with a DEFAULT describing a device that
 * has no battery.
 */
package sos.info.battery

public data class BatteryInfo(
    val percentage: Int,
    val chargeType: ChargeType,
    val isCharging: Boolean,
    val hasBattery: Boolean,
    val lastChargingTime: Long?,
) {
    init {
        // A percentage such as 101 or -1 makes construction throw IllegalArgumentException.
        require(percentage in 0..100) { "percentage !in 0..100" }
    }

    public companion object {
        public val DEFAULT: BatteryInfo = BatteryInfo(
            percentage = 100,
            chargeType = ChargeType.NONE,
            isCharging = true,
            hasBattery = false,
            lastChargingTime = 0
        )
    }
}
