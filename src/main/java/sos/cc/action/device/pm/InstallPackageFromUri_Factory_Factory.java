/*
 * Supplies Dagger with InstallPackageFromUri.Factory objects. It keeps the three dependency
 * sources it receives at construction and passes them to a new Factory on every get call.
 */
package sos.cc.action.device.pm;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory;

public final class InstallPackageFromUri_Factory_Factory implements Factory<InstallPackageFromUri.Factory> {
  public final Provider contextProvider;

  /**
   * The field keeps the concrete module factory type rather than a Provider, so the Factory gets
   * that exact object.
   */
  public final PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsFactory;

  public final Provider helperProvider;

  public InstallPackageFromUri_Factory_Factory(Provider contextProvider,
      PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsFactory,
      Provider helperProvider) {
    this.contextProvider = contextProvider;
    this.installHelperOptionsFactory = installHelperOptionsFactory;
    this.helperProvider = helperProvider;
  }

  @Override
  public final InstallPackageFromUri.Factory get() {
    // Each call builds a separate Factory that shares the same sources. No provider is called
    // here, so nothing is resolved at this point.
    return new InstallPackageFromUri.Factory(contextProvider, installHelperOptionsFactory, helperProvider);
  }
}
