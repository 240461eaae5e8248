/*
 * Dagger factory that builds a new BrightnessTelemeter on each get(), passing in the value from
 * the brightness-manager module factory.
 */
package sos.telemetry.brightness;

import dagger.internal.Factory;

import sos.cc.injection.BrightnessModule_ProvideBrightnessManagerFactory;

public final class BrightnessTelemeter_Factory implements Factory<BrightnessTelemeter> {
  /**
   * This is typed as the concrete module factory rather than a Provider interface. Its get() is
   * called once for every telemeter built.
   */
  public final BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider;

  public BrightnessTelemeter_Factory(
      BrightnessModule_ProvideBrightnessManagerFactory brightnessManagerProvider) {
    this.brightnessManagerProvider = brightnessManagerProvider;
  }

  @Override
  public final BrightnessTelemeter get() {
    return new BrightnessTelemeter(brightnessManagerProvider.get());
  }
}
