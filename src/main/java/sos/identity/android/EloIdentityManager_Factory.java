/*
 * Creates a new EloIdentityManager on every get call and passes it the raw provider without
 * calling it.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EloIdentityManager_Factory implements Factory<EloIdentityManager> {
  public final Provider provider;

  public EloIdentityManager_Factory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public final EloIdentityManager get() {
    return new EloIdentityManager(provider);
  }
}
