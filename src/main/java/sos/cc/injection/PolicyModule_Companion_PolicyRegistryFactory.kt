/*
 * Factory that builds a PolicyRegistry on every get() by handing the injected registry factory to
 * PolicyModule.PolicyRegistry.
 */
package sos.cc.injection

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.policy.PolicyRegistry
import sos.policy.dagger.DaggerPolicyRegistry

class PolicyModule_Companion_PolicyRegistryFactory(
  @JvmField val factoryProvider: InstanceFactory<DaggerPolicyRegistry.Factory>
) : Factory<PolicyRegistry> {

  override fun get(): PolicyRegistry = PolicyModule.PolicyRegistry(factoryProvider.get())
}
