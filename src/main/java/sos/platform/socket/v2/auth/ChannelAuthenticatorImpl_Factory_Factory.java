/*
 * Creates a ChannelAuthenticatorImpl.Factory around the IdentityManager returned by the injected
 * provider, querying that provider again on every get().
 */
package sos.platform.socket.v2.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.identity.IdentityManager;

public final class ChannelAuthenticatorImpl_Factory_Factory implements Factory<ChannelAuthenticatorImpl.Factory> {
  public final Provider identityManagerProvider;

  public ChannelAuthenticatorImpl_Factory_Factory(Provider identityManagerProvider) {
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public ChannelAuthenticatorImpl.Factory get() {
    // The raw Provider returns Object, so this cast fails at run time if the binding has another
    // type.
    IdentityManager identityManager = (IdentityManager) identityManagerProvider.get();
    return new ChannelAuthenticatorImpl.Factory(identityManager);
  }
}
