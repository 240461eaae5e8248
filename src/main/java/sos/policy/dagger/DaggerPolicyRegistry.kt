package sos.policy.dagger

import javax.inject.Provider
import sos.policy.Enforcer
import sos.policy.Policy
import sos.policy.PolicyRegistry

/**
 * The policies to enforce and, by enforcer class, the enforcer of each.
 */
class DaggerPolicyRegistry(
  val enforcers: Map<@JvmSuppressWildcards Class<*>, @JvmSuppressWildcards Provider<Enforcer<*>>>,
  val policies: List<@JvmSuppressWildcards Policy>,
) : PolicyRegistry() {
  interface Factory {
    fun create(policies: List<Policy>): PolicyRegistry
  }
}
