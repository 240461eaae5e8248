/*
 * Dagger factory that creates a new TpvTemperatureSensor on each get call. Every call pulls a
 * ScalarManager from the injected provider, so the sensor depends only on that scalar access.
 */
package sos.info.temperature.tpv;

import dagger.internal.Factory;

import io.torronix.vendor.tpv.scalar.ScalarManager;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class TpvTemperatureSensor_Factory implements Factory<TpvTemperatureSensor> {
  public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

  public TpvTemperatureSensor_Factory(
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public final TpvTemperatureSensor get() {
    ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
    return new TpvTemperatureSensor(scalarManager);
  }
}
