/*
 * Creates a DeviceAuthenticatorImpl.Factory from an IdentityManager and a SocketAuthStorage, each
 * fetched from its own provider on every get().
 */
package sos.platform.socket.v2.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.identity.IdentityManager;
import sos.platform.socket.auth.SocketAuthStorage;

public final class DeviceAuthenticatorImpl_Factory_Factory implements Factory<DeviceAuthenticatorImpl.Factory> {
  public final Provider identityManagerProvider;

  public final Provider authStorageProvider;

  /**
   * The parameter order matches both the field order and the order of the Factory constructor: the
   * identity manager comes first and the auth storage second.
   */
  public DeviceAuthenticatorImpl_Factory_Factory(
      Provider identityManagerProvider,
      Provider authStorageProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public DeviceAuthenticatorImpl.Factory get() {
    IdentityManager identityManager = (IdentityManager) identityManagerProvider.get();
    SocketAuthStorage authStorage = (SocketAuthStorage) authStorageProvider.get();
    return new DeviceAuthenticatorImpl.Factory(identityManager, authStorage);
  }
}
