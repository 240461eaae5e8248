/*
 * Builds a HisenseIrLockManager from a manager provider and a SystemProperties value. The
 * constructor takes the properties factory first, while the manager receives the manager provider
 * first, so the argument order differs between the two.
 */
package sos.control.lock.ir.hisense;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.sysprops.SystemProperties;

public final class HisenseIrLockManager_Factory implements Factory<HisenseIrLockManager> {
  public final Provider managerProvider;

  /**
   * A Dagger DelegateFactory lets this be wired before its target exists; get() throws if it runs
   * before the delegate has been set.
   */
  public final DelegateFactory propertiesProvider;

  public HisenseIrLockManager_Factory(DelegateFactory propertiesProvider,
      Provider managerProvider) {
    this.managerProvider = managerProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public HisenseIrLockManager get() {
    // The provider itself is handed over, not a value resolved from it.
    return new HisenseIrLockManager(managerProvider, (SystemProperties) propertiesProvider.get());
  }
}
