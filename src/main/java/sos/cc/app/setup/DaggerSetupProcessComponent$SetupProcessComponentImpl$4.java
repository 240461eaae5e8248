/*
 * Supplies factories for the EulaActivity subcomponent, each built from the component that the
 * stored impl holds.
 */
package sos.cc.app.setup;

import dagger.internal.Provider;

class DaggerSetupProcessComponent$SetupProcessComponentImpl$4 implements Provider<Object> {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl impl;

  public DaggerSetupProcessComponent$SetupProcessComponentImpl$4(
      DaggerSetupProcessComponent$SetupProcessComponentImpl impl) {
    this.impl = impl;
  }

  @Override
  public final Object get() {
    // Every get call builds a fresh factory, because nothing is kept between calls.
    return new DaggerSetupProcessComponent$EulaActivitySubcomponentFactory(impl.component);
  }
}
