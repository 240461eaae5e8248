/*
 * Builds an AppEntryPointListViewModel on each get(), handing it an
 * AndroidAppEntryPointsProvider.Factory rather than a ready provider, because a provider needs a
 * CoroutineScope when it is created.
 */
package sos.extra.launcher.applist.activity;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class AppEntryPointListViewModel_Factory implements Factory<AppEntryPointListViewModel> {
  public final InstanceFactory factoryProvider;

  public AppEntryPointListViewModel_Factory(InstanceFactory factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AppEntryPointListViewModel get() {
    AndroidAppEntryPointsProvider.Factory factory = (AndroidAppEntryPointsProvider.Factory) factoryProvider.get();
    return new AppEntryPointListViewModel(factory);
  }
}
