/*
 * Holds the provider that NotifyDeviceVersion_Factory_Impl casts to OutgoingActionBuffer.
 */
package sos.cc.action.device.firmware;

import javax.inject.Provider;

public final class NotifyDeviceVersion_Factory {
  public final Provider provider;

  public NotifyDeviceVersion_Factory(Provider provider) {
    this.provider = provider;
  }
}
