/*
 * Holds the multibound map provider that DaggerPolicyRegistry_Factory_Impl reads whenever it
 * creates a registry.
 */
package sos.policy.dagger;

import dagger.internal.MapProviderFactory;

public final class DaggerPolicyRegistry_Factory {
  public final MapProviderFactory factoriesProvider;

  public DaggerPolicyRegistry_Factory(MapProviderFactory factoriesProvider) {
    this.factoriesProvider = factoriesProvider;
  }
}
