/*
 * Implements NotifyDeviceFirmwareType.Factory, pairing the given firmware type with an
 * OutgoingActionBuffer read from the delegate's provider.
 */
package sos.cc.action.device.firmware;

import sos.platform.action.OutgoingActionBuffer;

public final class NotifyDeviceFirmwareType_Factory_Impl implements NotifyDeviceFirmwareType.Factory {
  public final NotifyDeviceFirmwareType_Factory delegateFactory;

  public NotifyDeviceFirmwareType_Factory_Impl(NotifyDeviceFirmwareType_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotifyDeviceFirmwareType create(String firmwareType) {
    // Each create call asks the provider again, and the firmwareType string passes through
    // unchanged.
    return new NotifyDeviceFirmwareType((OutgoingActionBuffer) delegateFactory.provider.get(), firmwareType);
  }
}
