/*
 * Supplies SharpIrLockManager instances for injection; get() resolves the SharpSicp provider at
 * call time and builds a new manager around that value.
 */
package sos.control.lock.ir.sharp;

import dagger.internal.Factory;

import io.torronix.vendor.sharp.sicp.SharpSicp;

import javax.inject.Provider;

public final class SharpIrLockManager_Factory implements Factory<SharpIrLockManager> {
  public final Provider<SharpSicp> sicpProvider;

  public SharpIrLockManager_Factory(Provider<SharpSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public SharpIrLockManager get() {
    return new SharpIrLockManager(sicpProvider.get());
  }
}
