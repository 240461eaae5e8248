/*
 * A provider that makes a new DmPlatformInstallerActivity injector factory on every get call. Each
 * factory is bound to the object held in the component's setupProcessComponentImpl field.
 */
package sos.cc.app.setup;

import dagger.internal.Provider;

class DaggerSetupProcessComponent$SetupProcessComponentImpl$1 implements Provider<Object> {
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$SetupProcessComponentImpl$1(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentFactory(component.setupProcessComponentImpl);
  }
}
