/*
 * Makes the EnableDemoModeActivity injector. The argument must be a non-null
 * EnableDemoModeActivity or create throws, and each successful call returns a fresh injector whose
 * constructor builds a new demo-mode view-model factory from the component.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.cc.demo.ui.EnableDemoModeActivity;

final class DaggerSetupProcessComponent$EnableDemoModeActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$EnableDemoModeActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((EnableDemoModeActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$EnableDemoModeActivitySubcomponentImpl(component);
  }
}
