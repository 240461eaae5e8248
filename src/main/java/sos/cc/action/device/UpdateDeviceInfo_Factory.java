/*
 * Holds the provider that UpdateDeviceInfo_Factory_Impl casts to OutgoingActionBuffer.
 */
package sos.cc.action.device;

import javax.inject.Provider;

public final class UpdateDeviceInfo_Factory {
  public final Provider provider;

  public UpdateDeviceInfo_Factory(Provider provider) {
    this.provider = provider;
  }
}
