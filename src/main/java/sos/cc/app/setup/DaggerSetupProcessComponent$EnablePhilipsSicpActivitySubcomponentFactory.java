/*
 * Makes the injector for EnablePhilipsSicpActivity. create rejects arguments of any other type
 * through the cast, keeps nothing from the activity, and returns a new injector that reads
 * settings from the component held in this factory.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import sos.agenda.vendor.philips.EnablePhilipsSicpActivity;

final class DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentFactory
    implements AndroidInjector.Factory
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentFactory(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public AndroidInjector create(Object instance) {
    // Rejects null.
    ((EnablePhilipsSicpActivity) instance).getClass();
    return
        new DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentImpl(component);
  }
}
