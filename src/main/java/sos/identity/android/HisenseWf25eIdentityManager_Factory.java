/*
 * Creates a new HisenseWf25eIdentityManager on every get call, handing it the stored raw provider
 * rather than a value from it.
 */
package sos.identity.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HisenseWf25eIdentityManager_Factory implements Factory<HisenseWf25eIdentityManager> {
  public final Provider provider;

  public HisenseWf25eIdentityManager_Factory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public final HisenseWf25eIdentityManager get() {
    return new HisenseWf25eIdentityManager(provider);
  }
}
