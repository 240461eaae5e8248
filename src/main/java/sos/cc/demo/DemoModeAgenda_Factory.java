/*
 * Builds a new DemoModeAgenda on every get call. The IdentityManager and the DemoMode are fetched
 * from their providers at that moment, so whether instances are shared between calls is decided by
 * those providers.
 */
package sos.cc.demo;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.demo.DemoMode;
import sos.demo.datastore.SynchronizedDataStoreListDemoMode_Factory;
import sos.identity.IdentityManager;

public final class DemoModeAgenda_Factory implements Factory<DemoModeAgenda> {
  public final Provider identityManagerProvider;

  public final SynchronizedDataStoreListDemoMode_Factory demoModeFactoryProvider;

  public DemoModeAgenda_Factory(Provider identityManagerProvider,
      SynchronizedDataStoreListDemoMode_Factory demoModeFactoryProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.demoModeFactoryProvider = demoModeFactoryProvider;
  }

  @Override
  public final DemoModeAgenda get() {
    IdentityManager identityManager = (IdentityManager) identityManagerProvider.get();
    // The DemoMode comes from SynchronizedDataStoreListDemoMode_Factory. If that factory returns a
    // different type, the cast fails with ClassCastException.
    DemoMode demoMode = (DemoMode) demoModeFactoryProvider.get();
    // The identity manager goes first and the demo mode second, matching the DemoModeAgenda
    // constructor.
    return new DemoModeAgenda(identityManager, demoMode);
  }
}
