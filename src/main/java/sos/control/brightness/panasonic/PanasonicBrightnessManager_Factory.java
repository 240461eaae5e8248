/*
 * Builds a PanasonicBrightnessManager for dependency injection, taking the SICP connection from
 * its provider each time get is called.
 */
package sos.control.brightness.panasonic;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.torronix.vendor.panasonic.sicp.PanasonicSicp;

public final class PanasonicBrightnessManager_Factory implements Factory<PanasonicBrightnessManager> {
  public final Provider<PanasonicSicp> sicpProvider;

  public PanasonicBrightnessManager_Factory(Provider<PanasonicSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public final PanasonicBrightnessManager get() {
    // A new manager is built on every call, and this factory caches nothing.
    return new PanasonicBrightnessManager(sicpProvider.get());
  }
}
