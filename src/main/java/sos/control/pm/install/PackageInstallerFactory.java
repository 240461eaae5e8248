/*
 * Wraps an ordered list of installer providers in a SwitchingPackageInstallerImpl and returns it
 * as a PackageInstaller.
 */
package sos.control.pm.install;

import java.util.ArrayList;

import javax.inject.Provider;

public abstract class PackageInstallerFactory {
  public static PackageInstaller create(ArrayList<Provider<? extends PackageInstaller>> list) {
    return new SwitchingPackageInstallerImpl(list);
  }
}
