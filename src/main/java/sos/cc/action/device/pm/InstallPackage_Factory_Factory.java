/*
 * Supplies Dagger with InstallPackage.Factory objects. On every get call it passes the context
 * provider, the install-helper options factory and the installer provider to a new Factory.
 */
package sos.cc.action.device.pm;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory;

public final class InstallPackage_Factory_Factory implements Factory<InstallPackage.Factory> {
  public final Provider contextProvider;

  public final PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsFactory;

  public final Provider installerProvider;

  public InstallPackage_Factory_Factory(Provider contextProvider,
      PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsFactory,
      Provider installerProvider) {
    this.contextProvider = contextProvider;
    this.installHelperOptionsFactory = installHelperOptionsFactory;
    this.installerProvider = installerProvider;
  }

  @Override
  public final InstallPackage.Factory get() {
    // No provider is called here, and each get returns a distinct Factory that shares the same
    // three sources.
    return new InstallPackage.Factory(contextProvider, installHelperOptionsFactory, installerProvider);
  }
}
