/*
 * Creates a VestelIrLockManager around the MiddlewareManager from its typed provider on each
 * get(); that type comes from the vestel middleware package, not the xbh one with the same simple
 * name.
 */
package sos.control.lock.ir.vestel;

import dagger.internal.Factory;

import io.torronix.vendor.vestel.middleware.MiddlewareManager;

import javax.inject.Provider;

public final class VestelIrLockManager_Factory implements Factory<VestelIrLockManager> {
  public final Provider<MiddlewareManager> middlewareProvider;

  public VestelIrLockManager_Factory(Provider<MiddlewareManager> middlewareProvider) {
    this.middlewareProvider = middlewareProvider;
  }

  @Override
  public VestelIrLockManager get() {
    return new VestelIrLockManager(middlewareProvider.get());
  }
}
