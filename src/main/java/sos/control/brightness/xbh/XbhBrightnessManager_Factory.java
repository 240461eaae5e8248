/*
 * Supplies an XbhBrightnessManager backed by the middleware manager that the BaseSicpModule
 * factory provides, and creates a new manager on each get.
 */
package sos.control.brightness.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhBrightnessManager_Factory implements Factory<XbhBrightnessManager> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public XbhBrightnessManager_Factory(BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public final XbhBrightnessManager get() {
    // The module factory's result is cast to the Xbh MiddlewareManager before construction. A
    // value of another type throws ClassCastException here.
    return new XbhBrightnessManager((MiddlewareManager) middlewareManagerProvider.get());
  }
}
