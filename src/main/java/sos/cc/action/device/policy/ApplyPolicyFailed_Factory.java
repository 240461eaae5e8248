/*
 * Holds the provider that ApplyPolicyFailed_Factory_Impl calls on every create.
 */
package sos.cc.action.device.policy;

import javax.inject.Provider;

public final class ApplyPolicyFailed_Factory {
  public final Provider policyProvider;

  public ApplyPolicyFailed_Factory(Provider policyProvider) {
    this.policyProvider = policyProvider;
  }
}
