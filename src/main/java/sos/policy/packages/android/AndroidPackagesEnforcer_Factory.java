/*
 * Dagger factory that assembles an AndroidPackagesEnforcer from five injected dependencies. Each
 * get() call builds a new enforcer and immediately resolves three of them: the package list, the
 * install helper and the uninstall helper. The install-helper options factory and the uninstaller
 * provider are passed on unresolved, so their values are obtained only when the enforcer itself
 * calls get() on them.
 */
package sos.policy.packages.android;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.cc.injection.PackageModule_Companion_InstallHelperOptionsFactory;
import sos.control.pm.install.helper.PackageInstallHelper2;
import sos.control.pm.uninstall.PackageUninstaller;
import sos.control.pm.uninstall.helper.PackageUninstallHelper;
import sos.info.packages.PackageList;

public final class AndroidPackagesEnforcer_Factory implements Factory<AndroidPackagesEnforcer> {
  /**
   * This uses Dagger's internal Provider type, while the other providers are
   * javax.inject.Provider. Only get() is called on each of them.
   */
  public final Provider<PackageList> packageListProvider;

  public final javax.inject.Provider<PackageInstallHelper2> installHelperProvider;

  public final javax.inject.Provider<PackageUninstallHelper> uninstallHelperProvider;

  public final PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsProvider;

  public final javax.inject.Provider<PackageUninstaller> uninstallerProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get().
   */
  public AndroidPackagesEnforcer_Factory(Provider<PackageList> packageListProvider,
      javax.inject.Provider<PackageInstallHelper2> installHelperProvider,
      javax.inject.Provider<PackageUninstallHelper> uninstallHelperProvider,
      PackageModule_Companion_InstallHelperOptionsFactory installHelperOptionsProvider,
      javax.inject.Provider<PackageUninstaller> uninstallerProvider) {
    this.packageListProvider = packageListProvider;
    this.installHelperProvider = installHelperProvider;
    this.uninstallHelperProvider = uninstallHelperProvider;
    this.installHelperOptionsProvider = installHelperOptionsProvider;
    this.uninstallerProvider = uninstallerProvider;
  }

  @Override
  public AndroidPackagesEnforcer get() {
    // The options factory itself is handed over, not its value.
    return new AndroidPackagesEnforcer(packageListProvider.get(), installHelperProvider.get(), uninstallHelperProvider.get(), installHelperOptionsProvider, uninstallerProvider);
  }
}
