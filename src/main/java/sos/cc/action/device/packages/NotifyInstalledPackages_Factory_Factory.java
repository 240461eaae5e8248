/*
 * Returns a new NotifyInstalledPackages.Factory on every get call. The Android context provider
 * and the package service provider are forwarded without being called, so neither a context nor a
 * package service is resolved while get runs.
 */
package sos.cc.action.device.packages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyInstalledPackages_Factory_Factory implements Factory<NotifyInstalledPackages.Factory> {
  public final Provider androidContextProvider;

  public final Provider packageServiceProvider;

  public NotifyInstalledPackages_Factory_Factory(Provider androidContextProvider,
      Provider packageServiceProvider) {
    this.androidContextProvider = androidContextProvider;
    this.packageServiceProvider = packageServiceProvider;
  }

  @Override
  public final NotifyInstalledPackages.Factory get() {
    return new NotifyInstalledPackages.Factory(androidContextProvider, packageServiceProvider);
  }
}
