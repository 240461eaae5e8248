/*
 * Builds a LocalUpdateViewModel for Dagger on each get call, pulling one LocalUpdateManager and
 * one AppUpdateAftermath from the two stored providers.
 */
package sos.cc.ui.update.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.ui.update.common.AppUpdateAftermath;
import sos.extra.update.local.LocalUpdateManager;

public final class LocalUpdateViewModel_Factory implements Factory<LocalUpdateViewModel> {
  public final Provider<LocalUpdateManager> managerProvider;

  public final Provider<AppUpdateAftermath> aftermathProvider;

  public LocalUpdateViewModel_Factory(Provider<LocalUpdateManager> managerProvider,
      Provider<AppUpdateAftermath> aftermathProvider) {
    this.managerProvider = managerProvider;
    this.aftermathProvider = aftermathProvider;
  }

  @Override
  public final LocalUpdateViewModel get() {
    // Both providers are asked on every call, manager before aftermath, so whether view models
    // share these objects depends on how the providers are bound.
    return new LocalUpdateViewModel(managerProvider.get(), aftermathProvider.get());
  }
}
