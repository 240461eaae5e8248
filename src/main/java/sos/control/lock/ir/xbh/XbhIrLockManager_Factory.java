package sos.control.lock.ir.xbh;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;

import sos.cc.injection.BaseSicpModule_ProvideXbhMiddlewareManagerFactory;

public final class XbhIrLockManager_Factory implements Factory<XbhIrLockManager> {
  public final BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider;

  public XbhIrLockManager_Factory(
      BaseSicpModule_ProvideXbhMiddlewareManagerFactory middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public XbhIrLockManager get() {
    // Casts to the Xbh MiddlewareManager; the Vestel package has a type with the same simple name.
    return new XbhIrLockManager((MiddlewareManager) middlewareManagerProvider.get());
  }
}
