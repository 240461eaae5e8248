/*
 * Builds a BenqDisplayPowerDelegate from a BenqSicp and a ScalarManager, each fetched on demand
 * from raw providers supplied at construction.
 */
package sos.control.power.display.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqDisplayPowerDelegate_Factory implements Factory<BenqDisplayPowerDelegate> {
  public final Provider sicpProvider;

  public final Provider scalarManagerFactory;

  public BenqDisplayPowerDelegate_Factory(
      Provider sicpProvider, Provider scalarManagerFactory) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerFactory = scalarManagerFactory;
  }

  @Override
  public BenqDisplayPowerDelegate get() {
    // Both providers are queried on every get(), so each call yields a new delegate. The SICP
    // argument comes first, then the scalar manager.
    return new BenqDisplayPowerDelegate((BenqSicp) sicpProvider.get(),
        (ScalarManager) scalarManagerFactory.get());
  }
}
