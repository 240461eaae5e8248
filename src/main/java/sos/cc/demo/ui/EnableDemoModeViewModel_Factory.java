/*
 * Builds a fresh EnableDemoModeViewModel on every get call from an IdentityManager and a DemoMode.
 * Both are fetched from their providers on each call, so whether the identity manager and demo
 * mode are shared is decided upstream, not by this factory.
 */
package sos.cc.demo.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.demo.DemoMode;
import sos.demo.datastore.SynchronizedDataStoreListDemoMode_Factory;
import sos.identity.IdentityManager;

public final class EnableDemoModeViewModel_Factory implements Factory<EnableDemoModeViewModel> {
  public final Provider identityManagerProvider;

  public final SynchronizedDataStoreListDemoMode_Factory demoModeFactoryProvider;

  public EnableDemoModeViewModel_Factory(Provider identityManagerProvider,
      SynchronizedDataStoreListDemoMode_Factory demoModeFactoryProvider) {
    this.identityManagerProvider = identityManagerProvider;
    this.demoModeFactoryProvider = demoModeFactoryProvider;
  }

  @Override
  public final EnableDemoModeViewModel get() {
    IdentityManager identityManager = (IdentityManager) identityManagerProvider.get();
    // The DemoMode comes from SynchronizedDataStoreListDemoMode_Factory. A different return type
    // fails this cast with ClassCastException.
    DemoMode demoMode = (DemoMode) demoModeFactoryProvider.get();
    // The argument order must match the view model constructor: identity manager first, then demo
    // mode.
    return new EnableDemoModeViewModel(identityManager, demoMode);
  }
}
