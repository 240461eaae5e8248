/*
 * Produces DevicePolicyRebooter instances from two factories, one for the platform device policy
 * manager and one for the device owner. Both are queried anew on every get(), and the results are
 * passed straight to the constructor.
 */
package sos.control.power.reboot.devicepolicy;

import dagger.internal.Factory;

import sos.cc.injection.AdminModule_Companion_DeviceOwnerFactory;
import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

public final class DevicePolicyRebooter_Factory implements Factory<DevicePolicyRebooter> {
  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

  public final AdminModule_Companion_DeviceOwnerFactory deviceOwnerProvider;

  public DevicePolicyRebooter_Factory(
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider,
      AdminModule_Companion_DeviceOwnerFactory deviceOwnerProvider) {
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.deviceOwnerProvider = deviceOwnerProvider;
  }

  @Override
  public DevicePolicyRebooter get() {
    // Argument order matters here: the policy manager comes first and the owner second, matching
    // the rebooter's constructor.
    return new DevicePolicyRebooter(devicePolicyManagerProvider.get(), deviceOwnerProvider.get());
  }
}
