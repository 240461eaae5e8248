/*
 * Builds a PhilipsIrLockManager from a PhilipsSicp and a ScalarManager, resolving both providers
 * on every get() and constructing a fresh manager each time.
 */
package sos.control.lock.ir.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.sicp.PhilipsSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class PhilipsIrLockManager_Factory implements Factory<PhilipsIrLockManager> {
  public final Provider<PhilipsSicp> sicpProvider;

  /**
   * Raw Provider; its value is cast to ScalarManager in get(), so a wrong binding surfaces there
   * as ClassCastException.
   */
  public final Provider scalarManagerProvider;

  public PhilipsIrLockManager_Factory(Provider<PhilipsSicp> sicpProvider,
      Provider scalarManagerProvider) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public PhilipsIrLockManager get() {
    return new PhilipsIrLockManager(sicpProvider.get(), (ScalarManager) scalarManagerProvider.get());
  }
}
