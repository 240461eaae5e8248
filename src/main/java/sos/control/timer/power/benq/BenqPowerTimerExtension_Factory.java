/*
 * Holds the providers for the data store, clock and scalar manager in public final fields, each
 * set once by the constructor; the _Impl class in this package keeps an instance of it.
 */
package sos.control.timer.power.benq;

import javax.inject.Provider;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class BenqPowerTimerExtension_Factory {
  public final Provider dataStoreProvider;

  public final Provider clockProvider;

  /**
   * Typed as the concrete scalar manager module factory, unlike the two raw providers above.
   */
  public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

  public BenqPowerTimerExtension_Factory(Provider dataStoreProvider,
      Provider clockProvider,
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.clockProvider = clockProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }
}
