/*
 * Supplies PanasonicIrLockManager instances: every get() takes the current PanasonicSicp from the
 * provider and wraps it in a new manager, so no manager is cached here.
 */
package sos.control.lock.ir.panasonic;

import dagger.internal.Factory;

import io.torronix.vendor.panasonic.sicp.PanasonicSicp;

import javax.inject.Provider;

public final class PanasonicIrLockManager_Factory implements Factory<PanasonicIrLockManager> {
  public final Provider<PanasonicSicp> sicpProvider;

  public PanasonicIrLockManager_Factory(Provider<PanasonicSicp> sicpProvider) {
    this.sicpProvider = sicpProvider;
  }

  @Override
  public PanasonicIrLockManager get() {
    return new PanasonicIrLockManager(sicpProvider.get());
  }
}
