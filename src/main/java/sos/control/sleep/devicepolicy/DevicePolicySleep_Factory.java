/*
 * Holds the Context and DevicePolicyManager providers used to create DevicePolicySleep instances.
 * It has no get(); DevicePolicySleep_Factory_Impl reads these two fields directly.
 */
package sos.control.sleep.devicepolicy;

import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_DevicePolicyManagerFactory;

public final class DevicePolicySleep_Factory {
  public final InstanceFactory contextProvider;

  public final AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider;

  public DevicePolicySleep_Factory(InstanceFactory contextProvider,
      AndroidModule_DevicePolicyManagerFactory devicePolicyManagerProvider) {
    this.contextProvider = contextProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
  }
}
