/*
 * Creates a new PerformDebugSettings.Factory on each get call. It passes the context provider and
 * the dpm provider through without calling them, so neither value is obtained at this point.
 */
package sos.cc.action.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformDebugSettings_Factory_Factory implements Factory<PerformDebugSettings.Factory> {
  public final Provider contextProvider;

  public final Provider dpmProvider;

  public PerformDebugSettings_Factory_Factory(Provider contextProvider,
      Provider dpmProvider) {
    this.contextProvider = contextProvider;
    this.dpmProvider = dpmProvider;
  }

  @Override
  public final PerformDebugSettings.Factory get() {
    return new PerformDebugSettings.Factory(contextProvider, dpmProvider);
  }
}
