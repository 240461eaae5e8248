package sos.policy.dagger

import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyRegistry

class DaggerPolicyRegistry(
  val enforcers: Map<String, @JvmSuppressWildcards Enforcer<*>>,
  val policies: List<@JvmSuppressWildcards Policy>,
) : PolicyRegistry() {
  @Suppress("unused")
  interface Factory
}
