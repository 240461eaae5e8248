/*
 * Supplies factories for the EnablePhilipsSicpActivity subcomponent, each built from the component
 * that the stored impl holds.
 */
package sos.cc.app.setup;

import dagger.internal.Provider;

class DaggerSetupProcessComponent$SetupProcessComponentImpl$7 implements Provider<Object> {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SetupProcessComponentImpl$7(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  @Override
  public final Object get() {
    // A new factory is made on every call, since this class caches none.
    return new DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentFactory(impl.component);
  }
}
