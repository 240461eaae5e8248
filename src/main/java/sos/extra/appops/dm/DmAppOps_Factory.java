/*
 * Dagger factory that builds a new DmAppOps on every get() call. It first pulls a PlatformClient2
 * and then an AppOpsManager from its two providers.
 */
package sos.extra.appops.dm;

import android.app.AppOpsManager;

import dagger.internal.Factory;

import io.torronix.dm.platform.PlatformClient2;

import javax.inject.Provider;

import sos.cc.injection.AndroidModule_AppOpsManagerFactory;

public final class DmAppOps_Factory implements Factory<DmAppOps> {
  public final Provider<PlatformClient2> clientProvider;

  public final AndroidModule_AppOpsManagerFactory appOpsManagerProvider;

  public DmAppOps_Factory(Provider<PlatformClient2> clientProvider,
      AndroidModule_AppOpsManagerFactory appOpsManagerProvider) {
    this.clientProvider = clientProvider;
    this.appOpsManagerProvider = appOpsManagerProvider;
  }

  @Override
  public DmAppOps get() {
    // Each call asks both providers again. Whether the client and manager are shared between
    // DmAppOps instances depends on how those providers are scoped.
    PlatformClient2 client = clientProvider.get();
    AppOpsManager appOpsManager = appOpsManagerProvider.get();
    return new DmAppOps(client, appOpsManager);
  }
}
