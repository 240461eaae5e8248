/*
 * Builds a PolicyManagerImpl on each get() from three inputs: a multibound set, a Json instance
 * and an AndroidX DataStore. Each input is fetched anew per call, so any sharing depends on how
 * the providers themselves are scoped.
 */
package sos.policy.manager;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import sos.cc.injection.PolicyModule_Companion_PolicyManagerJsonFactory;

public final class PolicyManagerImpl_Factory implements Factory<PolicyManagerImpl> {
  public final SetFactory ruleSetProvider;

  public final PolicyModule_Companion_PolicyManagerJsonFactory jsonProvider;

  public final Provider dataStoreProvider;

  public PolicyManagerImpl_Factory(SetFactory ruleSetProvider,
      PolicyModule_Companion_PolicyManagerJsonFactory jsonProvider,
      Provider dataStoreProvider) {
    this.ruleSetProvider = ruleSetProvider;
    this.jsonProvider = jsonProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PolicyManagerImpl get() {
    // SetFactory gathers the contributions to the set binding, and the set is handed to the
    // manager without filtering.
    Set ruleSet = (Set) ruleSetProvider.get();
    Json json = (Json) jsonProvider.get();
    DataStore dataStore = (DataStore) dataStoreProvider.get();
    return new PolicyManagerImpl(ruleSet, json, dataStore);
  }
}
