/*
 * Only stores an untyped manager provider; nothing in this class builds an A11yIrLockManager
 * itself.
 */
package sos.control.lock.ir.a11y;

import javax.inject.Provider;

public final class A11yIrLockManager_Factory {
  public final Provider managerProvider;

  public A11yIrLockManager_Factory(Provider managerProvider) {
    this.managerProvider = managerProvider;
  }
}
