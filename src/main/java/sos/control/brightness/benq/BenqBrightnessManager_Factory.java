/*
 * Builds a BenqBrightnessManager for Dagger on each get call from a BenqSicp and a ScalarManager,
 * fetching the SICP first and the scalar manager second.
 */
package sos.control.brightness.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqBrightnessManager_Factory implements Factory<BenqBrightnessManager> {
  public final Provider<BenqSicp> sicpProvider;

  public final Provider scalarManagerProvider;

  public BenqBrightnessManager_Factory(Provider<BenqSicp> sicpProvider,
      Provider scalarManagerProvider) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public final BenqBrightnessManager get() {
    BenqSicp sicp = sicpProvider.get();
    // The raw provider's value is cast to ScalarManager, throwing ClassCastException if it returns
    // another type; the constructor takes the scalar manager before sicp.
    ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
    return new BenqBrightnessManager(scalarManager, sicp);
  }
}
