/*
 * Creates injectors for DmPlatformInstallerActivity; the provider in SetupProcessComponentImpl$1
 * builds instances of this class. create checks the argument's type and that it is present, then
 * returns a new injector over the shared component.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.dm.DmPlatformInstallerActivity;

final class DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((DmPlatformInstallerActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$DmPlatformInstallerActivitySubcomponentImpl(component);
  }
}
