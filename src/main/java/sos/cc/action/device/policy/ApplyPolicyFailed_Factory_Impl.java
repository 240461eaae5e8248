/*
 * Implements ApplyPolicyFailed.Factory. Each ApplyPolicyFailed is built from the buffer that the
 * wrapped factory's provider returns, together with the caller's name and JSON data.
 */
package sos.cc.action.device.policy;

import kotlinx.serialization.json.JsonElement;

import sos.platform.action.OutgoingActionBuffer;

public final class ApplyPolicyFailed_Factory_Impl implements ApplyPolicyFailed.Factory {
  public final ApplyPolicyFailed_Factory policyFactory;

  public ApplyPolicyFailed_Factory_Impl(ApplyPolicyFailed_Factory policyFactory) {
    this.policyFactory = policyFactory;
  }

  /**
   * The provider is called once per create, and the cast throws ClassCastException if it returns
   * any other type.
   */
  @Override
  public ApplyPolicyFailed create(String name, JsonElement data) {
    // The factory's provider yields the outgoing action buffer.
    return new ApplyPolicyFailed((OutgoingActionBuffer) policyFactory.policyProvider.get(), name, data);
  }
}
