/*
 * Creates one PolicyRegistry per call from the delegate's map provider and a policy list supplied
 * by the caller.
 */
package sos.policy.dagger;

import java.util.List;

import sos.policy.PolicyRegistry;

/**
 * Implements DaggerPolicyRegistry.Factory with the delegate's map of enforcer providers.
 */
public final class DaggerPolicyRegistry_Factory_Impl implements DaggerPolicyRegistry.Factory {
  public final DaggerPolicyRegistry_Factory delegateFactory;

  public DaggerPolicyRegistry_Factory_Impl(DaggerPolicyRegistry_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PolicyRegistry create(List policies) {
    // The map is fetched from the provider on every create(), so each registry receives the
    // provider's current map alongside the given policies.
    return new DaggerPolicyRegistry(delegateFactory.factoriesProvider.get(), policies);
  }
}
