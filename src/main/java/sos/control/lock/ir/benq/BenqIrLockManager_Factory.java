/*
 * Builds a BenqIrLockManager from a typed BenqSicp provider and an untyped provider whose value is
 * cast to ScalarManager. Both providers are read on every get(), and each call constructs a new
 * manager.
 */
package sos.control.lock.ir.benq;

import dagger.internal.Factory;

import io.torronix.vendor.benq.sicp.BenqSicp;
import io.torronix.vendor.tpv.scalar.ScalarManager;

import javax.inject.Provider;


public final class BenqIrLockManager_Factory implements Factory<BenqIrLockManager> {
  public final Provider<BenqSicp> sicpProvider;

  /**
   * Raw Provider, so its value is only checked by the ScalarManager cast in get().
   */
  public final Provider scalarManagerProvider;

  public BenqIrLockManager_Factory(Provider<BenqSicp> sicpProvider,
      Provider scalarManagerProvider) {
    this.sicpProvider = sicpProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }

  @Override
  public BenqIrLockManager get() {
    return new BenqIrLockManager(sicpProvider.get(), (ScalarManager) scalarManagerProvider.get());
  }
}
