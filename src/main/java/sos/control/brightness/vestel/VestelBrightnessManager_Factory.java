/*
 * Supplies a VestelBrightnessManager backed by the Vestel MiddlewareManager from its provider, and
 * constructs a new manager each time get runs.
 */
package sos.control.brightness.vestel;

import dagger.internal.Factory;

import io.torronix.vendor.vestel.middleware.MiddlewareManager;

public final class VestelBrightnessManager_Factory implements Factory<VestelBrightnessManager> {
  public final javax.inject.Provider<MiddlewareManager> middlewareProvider;

  public VestelBrightnessManager_Factory(
      javax.inject.Provider<MiddlewareManager> middlewareProvider) {
    this.middlewareProvider = middlewareProvider;
  }

  @Override
  public final VestelBrightnessManager get() {
    // The middleware is resolved only when get is called.
    return new VestelBrightnessManager(middlewareProvider.get());
  }
}
