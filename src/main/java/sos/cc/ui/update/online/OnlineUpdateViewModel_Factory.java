/*
 * Builds an OnlineUpdateViewModel for Dagger on each get call, pulling one OnlineUpdateManager and
 * one AppUpdateAftermath from the two stored providers.
 */
package sos.cc.ui.update.online;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.ui.update.common.AppUpdateAftermath;
import sos.extra.update.online.OnlineUpdateManager;

public final class OnlineUpdateViewModel_Factory implements Factory<OnlineUpdateViewModel> {
  public final Provider<OnlineUpdateManager> managerProvider;

  public final Provider<AppUpdateAftermath> aftermathProvider;

  public OnlineUpdateViewModel_Factory(Provider<OnlineUpdateManager> managerProvider,
      Provider<AppUpdateAftermath> aftermathProvider) {
    this.managerProvider = managerProvider;
    this.aftermathProvider = aftermathProvider;
  }

  @Override
  public final OnlineUpdateViewModel get() {
    // Both providers are asked on every call, manager before aftermath, so whether view models
    // share these objects depends on how the providers are bound.
    return new OnlineUpdateViewModel(managerProvider.get(), aftermathProvider.get());
  }
}
