/*
 * Keeps a settings provider for UnsafePackageInstaller and offers no method besides its
 * constructor.
 */
package sos.cc.control.pm.install;

import dagger.internal.Provider;

public final class UnsafePackageInstaller_Factory {
  public final Provider settingsProvider;

  public UnsafePackageInstaller_Factory(Provider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }
}
