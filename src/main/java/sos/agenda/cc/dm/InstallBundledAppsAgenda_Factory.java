/*
 * Builds InstallBundledAppsAgenda with a DmInstallerInvoker fetched from the stored provider each
 * time get is called, so the agenda receives whatever instance that binding's scope yields.
 */
package sos.agenda.cc.dm;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InstallBundledAppsAgenda_Factory implements Factory<InstallBundledAppsAgenda> {
  public final Provider<DmInstallerInvoker> dmInstallerInvokerProvider;

  public InstallBundledAppsAgenda_Factory(
      Provider<DmInstallerInvoker> dmInstallerInvokerProvider) {
    this.dmInstallerInvokerProvider = dmInstallerInvokerProvider;
  }

  @Override
  public InstallBundledAppsAgenda get() {
    return new InstallBundledAppsAgenda(dmInstallerInvokerProvider.get());
  }
}
