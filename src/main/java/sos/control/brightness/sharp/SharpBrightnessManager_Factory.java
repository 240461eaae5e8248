/*
 * Supplies a SharpBrightnessManager wired to the SICP connection its provider returns, and builds
 * a new manager on each get call.
 */
package sos.control.brightness.sharp;

import dagger.internal.Factory;

import io.torronix.vendor.sharp.sicp.SharpSicp;

public final class SharpBrightnessManager_Factory implements Factory<SharpBrightnessManager> {
  public final javax.inject.Provider<SharpSicp> sicpProvider;

  public SharpBrightnessManager_Factory(javax.inject.Provider<SharpSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public final SharpBrightnessManager get() {
    return new SharpBrightnessManager(sicpProvider.get());
  }
}
