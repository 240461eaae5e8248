package sos.cc;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.platform.socket.auth.SocketAuthStorage;

/**
 * Builds a new SosDataMarker on every call, always from the same context factory and the auth
 * storage its provider gives.
 */
public final class SosDataMarker_Factory implements Factory<SosDataMarker> {
  public final InstanceFactory<Context> contextProvider;

  public final Provider<SocketAuthStorage> authStorageProvider;

  public SosDataMarker_Factory(InstanceFactory<Context> contextProvider,
      Provider<SocketAuthStorage> authStorageProvider) {
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public final SosDataMarker get() {
    Context context = contextProvider.get();
    return new SosDataMarker(context, authStorageProvider.get());
  }
}
