/*
 * Builds a SocketAuthStorageImpl around the SharedPreferences supplied by the platform socket
 * module's auth-storage provider. The preferences are fetched anew on each get() call.
 */
package sos.cc.socket;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import sos.cc.injection.PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory;

public final class SocketAuthStorageImpl_Factory implements Factory<SocketAuthStorageImpl> {
  public final PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory sharedPreferencesProvider;

  public SocketAuthStorageImpl_Factory(
      PlatformSocketModule_Companion_ProvideSharedPreferencesForAuthStorageFactory sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SocketAuthStorageImpl get() {
    // The storage receives whatever preferences object the provider returns at that moment. The
    // cast is required because the provider's result is untyped here.
    return new SocketAuthStorageImpl((SharedPreferences) sharedPreferencesProvider.get());
  }
}
