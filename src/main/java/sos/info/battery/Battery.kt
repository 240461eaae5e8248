package sos.info.battery

import java.util.EnumSet

/**
 * Battery information.
 *
 * @see BatteryInfo
 */
sealed class Battery {
    /**
     * Battery is present in the device.
     */
    data class Present(
        /**
         * Battery percentage.
         */
        val percentage: Int,
        /**
         * Plugged power sources.
         */
        val plugged: EnumSet<Plugged>,
        /**
         * Whether the battery is charging.
         */
        val isCharging: Boolean,
        /**
         * Last time when the battery was charging, 0 if unknown.
         */
        val lastChargingTime: Long,
    ) : Battery() {

        override fun getBatteryInfo(): BatteryInfo {
            // Only the first plugged source counts; EnumSet iterates in declaration order, so AC
            // wins over USB. An empty set maps to NONE, while WIRELESS, DOCK or UNKNOWN map to
            // UNKNOWN.
            val chargeType = plugged.firstOrNull()?.chargeType ?: ChargeType.NONE
            // The 0 sentinel for an unknown last charging time becomes null here.
            return BatteryInfo(
                percentage = percentage,
                chargeType = chargeType,
                isCharging = isCharging,
                hasBattery = true,
                lastChargingTime = if (lastChargingTime == 0L) null else lastChargingTime,
            )
        }

    }

    /**
     * Battery is not present in the device.
     */
    data object Absent : Battery() {
        override fun getBatteryInfo(): BatteryInfo {
            // An absent battery reports the shared default: 100 percent, charging, no battery.
            return BatteryInfo.DEFAULT
        }
    }

    /**
     * Return battery info.
     */
    abstract fun getBatteryInfo(): BatteryInfo

    /**
     * Power source type.
     *
     * @see ChargeType
     */
    enum class Plugged {
        UNKNOWN,
        AC {
            override val chargeType: ChargeType
                get() = ChargeType.AC
        },
        USB {
            override val chargeType: ChargeType
                get() = ChargeType.USB
        },
        WIRELESS,
        DOCK;

        /**
         * Only AC and USB override this; every other source reports UNKNOWN.
         */
        open val chargeType: ChargeType
            get() = ChargeType.UNKNOWN
    }

}
