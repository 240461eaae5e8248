/*
 * Holds the provider that NotifyDeviceFirmwareType_Factory_Impl casts to an OutgoingActionBuffer.
 */
package sos.cc.action.device.firmware;

import javax.inject.Provider;

public final class NotifyDeviceFirmwareType_Factory {
  public final Provider provider;

  public NotifyDeviceFirmwareType_Factory(Provider provider) {
    this.provider = provider;
  }
}
