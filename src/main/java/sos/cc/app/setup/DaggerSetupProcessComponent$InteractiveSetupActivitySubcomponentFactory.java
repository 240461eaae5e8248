/*
 * Creates the InteractiveSetupActivity injector. The cast and getClass call only check the
 * argument, which is then dropped. Every call returns a new injector built over the shared
 * setup-process component, with its own setup view-model factory.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.ui.provisioning.InteractiveSetupActivity;

final class DaggerSetupProcessComponent$InteractiveSetupActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$InteractiveSetupActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((InteractiveSetupActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$InteractiveSetupActivitySubcomponentImpl(component);
  }
}
