/*
 * Supplies factories for the AppEntryPointListActivity subcomponent, each built from the component
 * that the stored impl holds.
 */
package sos.cc.app.setup;

import dagger.internal.Provider;

class DaggerSetupProcessComponent$SetupProcessComponentImpl$10 implements Provider<Object> {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SetupProcessComponentImpl$10(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  @Override
  public final Object get() {
    // A new factory is made on every call, since this class caches none.
    return new DaggerSetupProcessComponent$AppEntryPointListActivitySubcomponentFactory(impl.component);
  }
}
