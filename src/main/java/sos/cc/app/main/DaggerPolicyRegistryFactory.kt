/*
 * Declares the DaggerPolicyRegistry factory over a switching provider with any type argument.
 */
package sos.cc.app.main

import sos.cc.app.main.DaggerMainProcessComponent.MainProcessComponentImpl.SwitchingProvider
import sos.policy.dagger.DaggerPolicyRegistry

class DaggerPolicyRegistryFactory(
  private val switchingProvider: SwitchingProvider<*>) : DaggerPolicyRegistry.Factory
