/*
 * Supplies Dagger with StartPackage.Factory objects. It passes the stored context and launcher
 * providers to a new Factory on each get call and calls neither of them.
 */
package sos.cc.action.device.pm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPackage_Factory_Factory implements Factory<StartPackage.Factory> {
  public final Provider contextProvider;

  public final Provider launcherProvider;

  public StartPackage_Factory_Factory(Provider contextProvider, Provider launcherProvider) {
    this.contextProvider = contextProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public final StartPackage.Factory get() {
    return new StartPackage.Factory(contextProvider, launcherProvider);
  }
}
