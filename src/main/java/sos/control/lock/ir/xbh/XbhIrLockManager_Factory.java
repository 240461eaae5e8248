/*
 * Creates an XbhIrLockManager from an untyped provider; get() casts the provided value to the xbh
 * package's MiddlewareManager, a type distinct from the Vestel one of the same simple name.
 */
package sos.control.lock.ir.xbh;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.torronix.vendor.xbh.middleware.MiddlewareManager;


public final class XbhIrLockManager_Factory implements Factory<XbhIrLockManager> {
  public final Provider middlewareManagerProvider;

  public XbhIrLockManager_Factory(
      Provider middlewareManagerProvider) {
    this.middlewareManagerProvider = middlewareManagerProvider;
  }

  @Override
  public XbhIrLockManager get() {
    return new XbhIrLockManager((MiddlewareManager) middlewareManagerProvider.get());
  }
}
