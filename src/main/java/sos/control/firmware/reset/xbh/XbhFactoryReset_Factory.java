/*
 * Dagger factory that builds an XbhFactoryReset from the middleware manager made by the SICP
 * module's provider factory. It asks that provider again on each get().
 */
package sos.control.firmware.reset.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhFactoryReset_Factory implements Factory<XbhFactoryReset> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public XbhFactoryReset_Factory(BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public XbhFactoryReset get() {
    // The cast narrows the provider's result to MiddlewareManager, so a different type would throw
    // ClassCastException.
    return new XbhFactoryReset((MiddlewareManager) middlewareManagerProvider.get());
  }
}
