/*
 * Supplies Dagger with UninstallPackage.Factory objects built from a context provider and an
 * uninstaller provider.
 */
package sos.cc.action.device.pm;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UninstallPackage_Factory_Factory implements Factory<UninstallPackage.Factory> {
  /**
   * This field is a dagger.internal.Provider while the uninstaller source is a
   * javax.inject.Provider, and the Factory gets both as they are stored.
   */
  public final Provider contextProvider;

  public final javax.inject.Provider uninstallerProvider;

  public UninstallPackage_Factory_Factory(Provider contextProvider,
      javax.inject.Provider uninstallerProvider) {
    this.contextProvider = contextProvider;
    this.uninstallerProvider = uninstallerProvider;
  }

  @Override
  public final UninstallPackage.Factory get() {
    return new UninstallPackage.Factory(contextProvider, uninstallerProvider);
  }
}
