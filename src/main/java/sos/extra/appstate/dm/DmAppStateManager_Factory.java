/*
 * Dagger factory that builds a new DmAppStateManager from a PackageManager and a PlatformClient2
 * on each get() call.
 */
package sos.extra.appstate.dm;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_PackageManagerFactory;

public final class DmAppStateManager_Factory implements Factory<DmAppStateManager> {
  public final Provider<PlatformClient2> clientProvider;

  public final AndroidModule_PackageManagerFactory packageManagerProvider;

  public DmAppStateManager_Factory(Provider<PlatformClient2> clientProvider,
      AndroidModule_PackageManagerFactory packageManagerProvider) {
    this.clientProvider = clientProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public DmAppStateManager get() {
    // The PackageManager is fetched before the client. This matches the constructor's parameter
    // order, not the order of the fields.
    PackageManager packageManager = packageManagerProvider.get();
    PlatformClient2 client = clientProvider.get();
    return new DmAppStateManager(packageManager, client);
  }
}
