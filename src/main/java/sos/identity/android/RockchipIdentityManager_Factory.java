/*
 * Creates a new RockchipIdentityManager on every get call from the stored raw provider, which is
 * passed on without being called.
 */
package sos.identity.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RockchipIdentityManager_Factory implements Factory<RockchipIdentityManager> {
  public final Provider provider;

  public RockchipIdentityManager_Factory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public final RockchipIdentityManager get() {
    return new RockchipIdentityManager(provider);
  }
}
