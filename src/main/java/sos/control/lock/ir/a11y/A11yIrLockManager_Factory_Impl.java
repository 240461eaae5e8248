/*
 * Implements A11yIrLockManager.Factory by holding an A11yIrLockManager_Factory delegate; this
 * class declares nothing beyond the constructor storing it.
 */
package sos.control.lock.ir.a11y;

public final class A11yIrLockManager_Factory_Impl implements A11yIrLockManager.Factory {
  public final A11yIrLockManager_Factory delegateFactory;

  public A11yIrLockManager_Factory_Impl(A11yIrLockManager_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
