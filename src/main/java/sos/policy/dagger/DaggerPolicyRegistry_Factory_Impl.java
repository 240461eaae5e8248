package sos.policy.dagger;

/**
 * Implements DaggerPolicyRegistry.Factory by storing the delegate; it adds no logic.
 */
public final class DaggerPolicyRegistry_Factory_Impl implements DaggerPolicyRegistry.Factory {
  public final DaggerPolicyRegistry_Factory delegateFactory;

  public DaggerPolicyRegistry_Factory_Impl(DaggerPolicyRegistry_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
