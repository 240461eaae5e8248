/*
 * Factory that builds the PolicyRules DataStore on every get() by passing the injected Context to
 * PolicyModule.PolicyManagerStore.
 */
package sos.cc.injection

import android.content.Context
import androidx.datastore.core.DataStore
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import sos.policy.manager.PolicyRules

class PolicyModule_Companion_PolicyManagerStoreFactory(
  @JvmField val contextProvider: InstanceFactory<Context>
) : Factory<DataStore<PolicyRules>> {

  override fun get(): DataStore<PolicyRules> =
    PolicyModule.PolicyManagerStore(contextProvider.get())
}
