/*
 * Creates a new BenqSl1kCompatibleIdentityManager on every get call and passes its raw provider on
 * without calling it.
 */
package sos.identity.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BenqSl1kCompatibleIdentityManager_Factory implements Factory<BenqSl1kCompatibleIdentityManager> {
  public final Provider provider;

  public BenqSl1kCompatibleIdentityManager_Factory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public final BenqSl1kCompatibleIdentityManager get() {
    return new BenqSl1kCompatibleIdentityManager(provider);
  }
}
