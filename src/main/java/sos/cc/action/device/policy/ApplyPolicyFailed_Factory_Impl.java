package sos.cc.action.device.policy;

public final class ApplyPolicyFailed_Factory_Impl implements ApplyPolicyFailed.Factory {
  public final ApplyPolicyFailed_Factory policyFactory;

  /**
   * Stores the given factory by reference, without copying or resolving it.
   */
  public ApplyPolicyFailed_Factory_Impl(ApplyPolicyFailed_Factory policyFactory) {
    this.policyFactory = policyFactory;
  }
}
