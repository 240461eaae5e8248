/*
 * Adapts DeviceOwnerFirmwareUpdater_Factory to the DeviceOwnerFirmwareUpdater.Factory interface by
 * keeping it as the delegate.
 */
package sos.control.firmware.update.devicepolicy;

public final class DeviceOwnerFirmwareUpdater_Factory_Impl implements DeviceOwnerFirmwareUpdater.Factory {
  public final DeviceOwnerFirmwareUpdater_Factory delegateFactory;

  public DeviceOwnerFirmwareUpdater_Factory_Impl(DeviceOwnerFirmwareUpdater_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
