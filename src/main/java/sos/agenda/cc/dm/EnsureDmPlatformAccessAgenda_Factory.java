/*
 * Creates EnsureDmPlatformAccessAgenda by resolving its single DmInstallerInvoker provider on
 * every get call. It uses Dagger's internal Provider type instead of javax.inject.Provider.
 */
package sos.agenda.cc.dm;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnsureDmPlatformAccessAgenda_Factory implements Factory<EnsureDmPlatformAccessAgenda> {
  public final Provider<DmInstallerInvoker> dmInstallerInvokerProvider;

  public EnsureDmPlatformAccessAgenda_Factory(
      Provider<DmInstallerInvoker> dmInstallerInvokerProvider) {
    this.dmInstallerInvokerProvider = dmInstallerInvokerProvider;
  }

  @Override
  public EnsureDmPlatformAccessAgenda get() {
    return new EnsureDmPlatformAccessAgenda(dmInstallerInvokerProvider.get());
  }
}
