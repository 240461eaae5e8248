/*
 * Holds the device-policy-manager factory used for DevicePolicyFactoryReset. It stores the field
 * and builds nothing itself.
 */
package sos.control.firmware.reset.devicepolicy;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

public final class DevicePolicyFactoryReset_Factory {
  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory;

  public DevicePolicyFactoryReset_Factory(
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerFactory) {
    this.devicePolicyManagerFactory = devicePolicyManagerFactory;
  }
}
