/*
 * Implements NotifyBatteryStatus.Factory by combining caller-supplied battery readings with an
 * OutgoingActionBuffer taken from the delegate's single provider.
 */
package sos.cc.action.device.battery;

import kotlin.time.Instant;

import sos.info.battery.ChargeType;
import sos.platform.action.OutgoingActionBuffer;

public final class NotifyBatteryStatus_Factory_Impl implements NotifyBatteryStatus.Factory {
  public final NotifyBatteryStatus_Factory delegateFactory;

  public NotifyBatteryStatus_Factory_Impl(NotifyBatteryStatus_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The provider is consulted again on every create call, and level, chargeType, charging and
   * timestamp reach the constructor unchanged.
   */
  @Override
  public NotifyBatteryStatus create(int level, ChargeType chargeType, boolean charging, Instant timestamp) {
    // The delegate's provider yields the outgoing action buffer.
    return new NotifyBatteryStatus((OutgoingActionBuffer) delegateFactory.provider.get(), level, chargeType, charging, timestamp);
  }
}
