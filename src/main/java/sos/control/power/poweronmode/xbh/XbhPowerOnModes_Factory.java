/*
 * Builds a new XbhPowerOnModes on each get() call. It asks the stored middleware-manager factory
 * for a manager at that moment and passes it to the constructor; no result is cached.
 */
package sos.control.power.poweronmode.xbh;

import dagger.internal.Factory;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhPowerOnModes_Factory implements Factory<XbhPowerOnModes> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public XbhPowerOnModes_Factory(
      BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public XbhPowerOnModes get() {
    // The manager is fetched per call, so any scoping comes from that factory.
    return new XbhPowerOnModes(middlewareManagerProvider.get());
  }
}
