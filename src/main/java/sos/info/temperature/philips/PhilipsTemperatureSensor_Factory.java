/*
 * Dagger factory that builds a new PhilipsTemperatureSensor on every get call. It resolves a fresh
 * ScalarManager and PhilipsSicp from their providers each time.
 */
package sos.info.temperature.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class PhilipsTemperatureSensor_Factory implements Factory<PhilipsTemperatureSensor> {
  public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

  public final Provider<PhilipsSicp> sicpProvider;

  /**
   * The parameters come in the order sicp, then scalar manager, but the fields are assigned the
   * other way round. Keep the order used by callers when editing.
   */
  public PhilipsTemperatureSensor_Factory(
      Provider<PhilipsSicp> sicpProvider,
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
    this.scalarManagerProvider = scalarManagerProvider;
    this.sicpProvider = sicpProvider;
  }

  @Override
  public final PhilipsTemperatureSensor get() {
    ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
    PhilipsSicp sicp = sicpProvider.get();
    // The sensor constructor expects the SICP connection first and the scalar manager second.
    return new PhilipsTemperatureSensor(sicp, scalarManager);
  }
}
