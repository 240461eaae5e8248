/*
 * Holds the device-policy-manager factory used for DeviceOwnerFirmwareUpdater. It stores the field
 * and builds nothing itself.
 */
package sos.control.firmware.update.devicepolicy;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

public final class DeviceOwnerFirmwareUpdater_Factory {
  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

  public DeviceOwnerFirmwareUpdater_Factory(
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
    this.devicePolicyManagerFactory = devicePolicyManagerFactory;
  }
}
