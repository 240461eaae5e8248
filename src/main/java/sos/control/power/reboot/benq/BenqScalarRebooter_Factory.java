/*
 * Assembles a BenqScalarRebooter from two providers, a scalar manager and a BenqSicp. Both are
 * resolved inside get(), and each call builds a new rebooter.
 */
package sos.control.power.reboot.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqScalarRebooter_Factory implements Factory<BenqScalarRebooter> {
  /**
   * Untyped provider; get() casts its result to ScalarManager, so it must supply that type.
   */
  public final Provider scalarManagerProvider;

  public final Provider<BenqSicp> sicpProvider;

  /**
   * Takes the SICP provider first, while get() passes the scalar manager first to the rebooter.
   */
  public BenqScalarRebooter_Factory(
      Provider<BenqSicp> sicpProvider,
      Provider scalarManagerProvider) {
    this.scalarManagerProvider = scalarManagerProvider;
    this.sicpProvider = sicpProvider;
  }

  @Override
  public BenqScalarRebooter get() {
    ScalarManager scalarManager = (ScalarManager) scalarManagerProvider.get();
    BenqSicp sicp = sicpProvider.get();
    return new BenqScalarRebooter(scalarManager, sicp);
  }
}
