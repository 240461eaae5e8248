/*
 * Holds the provider that NotifyBatteryStatus_Factory_Impl casts to OutgoingActionBuffer.
 */
package sos.cc.action.device.battery;

import javax.inject.Provider;

public final class NotifyBatteryStatus_Factory {
  public final Provider provider;

  public NotifyBatteryStatus_Factory(Provider provider) {
    this.provider = provider;
  }
}
