/*
 * Supplies a new SharpMonitorControlSelectActivity subcomponent factory on each get call, built
 * from the component that impl holds.
 */
package sos.cc.app.setup;

import dagger.internal.Provider;

class DaggerSetupProcessComponent$SetupProcessComponentImpl$6 implements Provider<Object> {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SetupProcessComponentImpl$6(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  @Override
  public final Object get() {
    // That factory's constructor takes a SetupProcessComponentImpl, so impl.component must be one.
    return new DaggerSetupProcessComponent$SharpMonitorControlSelectActivitySubcomponentFactory(impl.component);
  }
}
