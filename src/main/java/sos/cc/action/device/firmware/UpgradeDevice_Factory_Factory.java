/*
 * Creates a new UpgradeDevice.Factory on each get call. The context provider is typed as a Dagger
 * internal Provider and the system service provider as a javax.inject.Provider, and both are
 * forwarded uncalled.
 */
package sos.cc.action.device.firmware;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpgradeDevice_Factory_Factory implements Factory<UpgradeDevice.Factory> {
  public final Provider contextProvider;

  public final javax.inject.Provider systemServiceProvider;

  public UpgradeDevice_Factory_Factory(Provider contextProvider,
      javax.inject.Provider systemServiceProvider) {
    this.contextProvider = contextProvider;
    this.systemServiceProvider = systemServiceProvider;
  }

  @Override
  public final UpgradeDevice.Factory get() {
    return new UpgradeDevice.Factory(contextProvider, systemServiceProvider);
  }
}
