/*
 * Maps each of the four ChargeType values onto the matching protobuf ChargeType. Any other value
 * goes to ThrowHelper.unreachable before the method returns null.
 */
package sos.info.battery.aidl;

import sos.info.battery.ChargeType;

import unnamed.ThrowHelper;

public abstract class BatteryProtosKt{public static BatteryInfoProto.ChargeType toProtoChargeType(ChargeType type){switch(type){case UNKNOWN:return BatteryInfoProto.ChargeType.UNKNOWN;case NONE:return BatteryInfoProto.ChargeType.NONE;case AC:return BatteryInfoProto.ChargeType.AC;case USB:return BatteryInfoProto.ChargeType.USB;default:ThrowHelper.unreachable();return null;}}}
