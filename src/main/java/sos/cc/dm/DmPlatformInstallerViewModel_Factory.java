/*
 * Dagger factory that creates a new DmPlatformInstallerViewModel on each get() call, resolving one
 * DmInstallerInvokerImpl from the provider each time and handing it to the view model.
 */
package sos.cc.dm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DmPlatformInstallerViewModel_Factory implements Factory<DmPlatformInstallerViewModel> {
  public final Provider<DmInstallerInvokerImpl> implProvider;

  public DmPlatformInstallerViewModel_Factory(Provider<DmInstallerInvokerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public final DmPlatformInstallerViewModel get() {
    return new DmPlatformInstallerViewModel(implProvider.get());
  }
}
