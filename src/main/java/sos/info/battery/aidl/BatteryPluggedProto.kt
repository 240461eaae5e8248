/*
 * Defines a proto3 Wire enum for the power source plugged into the device, with an adapter that
 * turns wire integers back into constants and uses UNKNOWN (0) as the default.
 */
package sos.info.battery.aidl

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class BatteryPluggedProto(override val value: Int) : WireEnum {
    UNKNOWN(0),
    AC(1),
    USB(2),
    WIRELESS(3),
    DOCK(4);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatteryPluggedProto> = object : EnumAdapter<BatteryPluggedProto>(
            BatteryPluggedProto::class,
            Syntax.PROTO_3,
            UNKNOWN
        ) {
            // Returns null for any integer outside 0 to 4, so such values map to no constant.
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN
                1 -> AC
                2 -> USB
                3 -> WIRELESS
                4 -> DOCK
                else -> null
            }
        }
    }
}
