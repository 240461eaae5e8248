/*
 * Supplies PanasonicDisplayPowerDelegate objects for injection, wrapping a PanasonicSicp taken
 * from the provider given to the constructor.
 */
package sos.control.power.display.panasonic;

import dagger.internal.Factory;

import io.torronix.vendor.panasonic.sicp.PanasonicSicp;

import javax.inject.Provider;

public final class PanasonicDisplayPowerDelegate_Factory implements Factory<PanasonicDisplayPowerDelegate> {
  public final Provider sicpProvider;

  public PanasonicDisplayPowerDelegate_Factory(Provider sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public PanasonicDisplayPowerDelegate get() {
    // The raw provider returns Object, so the cast to PanasonicSicp is needed. A fresh delegate is
    // built on every call.
    return new PanasonicDisplayPowerDelegate((PanasonicSicp) sicpProvider.get());
  }
}
