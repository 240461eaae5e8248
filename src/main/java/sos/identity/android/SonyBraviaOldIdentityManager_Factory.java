/*
 * Creates a new SonyBraviaOldIdentityManager on every get call and passes both stored providers on
 * without calling them. The first is a dagger.internal.Provider and the second a
 * javax.inject.Provider, so the first needs the qualified name.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SonyBraviaOldIdentityManager_Factory implements Factory<SonyBraviaOldIdentityManager> {
  public final dagger.internal.Provider provider;

  public final Provider simpleWlanMacProvider;

  public SonyBraviaOldIdentityManager_Factory(dagger.internal.Provider provider,
      Provider simpleWlanMacProvider) {
    this.provider = provider;
    this.simpleWlanMacProvider = simpleWlanMacProvider;
  }

  @Override
  public final SonyBraviaOldIdentityManager get() {
    return new SonyBraviaOldIdentityManager(provider, simpleWlanMacProvider);
  }
}
