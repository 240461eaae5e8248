/*
 * Maps the domain battery info and its charge type onto the generated proto types, one constant at
 * a time.
 */
package sos.info.battery.aidl

import sos.info.battery.BatteryInfo
import sos.info.battery.ChargeType

fun ChargeType.toChargeTypeProto() = when (this) {
    ChargeType.UNKNOWN -> BatteryInfoProto.ChargeType.UNKNOWN
    ChargeType.NONE -> BatteryInfoProto.ChargeType.NONE
    ChargeType.AC -> BatteryInfoProto.ChargeType.AC
    ChargeType.USB -> BatteryInfoProto.ChargeType.USB
}

/**
 * Arguments are positional, so their order must match the BatteryInfoProto constructor's
 * parameters.
 */
fun BatteryInfo.toProto() =
    BatteryInfoProto(percentage, chargeType.toChargeTypeProto(), isCharging, hasBattery, lastChargingTime)
