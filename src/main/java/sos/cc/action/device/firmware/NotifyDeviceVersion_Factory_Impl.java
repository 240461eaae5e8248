/*
 * Implements NotifyDeviceVersion.Factory by combining the caller's deviceUid and firmware strings
 * with an OutgoingActionBuffer taken from the delegate's provider.
 */
package sos.cc.action.device.firmware;

import sos.platform.action.OutgoingActionBuffer;

public final class NotifyDeviceVersion_Factory_Impl implements NotifyDeviceVersion.Factory {
  public final NotifyDeviceVersion_Factory delegateFactory;

  public NotifyDeviceVersion_Factory_Impl(NotifyDeviceVersion_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotifyDeviceVersion create(String deviceUid, String firmware) {
    // The provider is asked again on every call, and both strings pass through unchanged.
    return new NotifyDeviceVersion((OutgoingActionBuffer) delegateFactory.provider.get(), deviceUid, firmware);
  }
}
