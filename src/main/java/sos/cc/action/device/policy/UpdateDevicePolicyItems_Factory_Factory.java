/*
 * Supplies Dagger with UpdateDevicePolicyItems.Factory objects. Each one wraps the single stored
 * policy provider, which is passed on without being called.
 */
package sos.cc.action.device.policy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateDevicePolicyItems_Factory_Factory implements Factory<UpdateDevicePolicyItems.Factory> {
  public final Provider policyProvider;

  public UpdateDevicePolicyItems_Factory_Factory(Provider policyProvider) {
    this.policyProvider = policyProvider;
  }

  @Override
  public final UpdateDevicePolicyItems.Factory get() {
    return new UpdateDevicePolicyItems.Factory(policyProvider);
  }
}
