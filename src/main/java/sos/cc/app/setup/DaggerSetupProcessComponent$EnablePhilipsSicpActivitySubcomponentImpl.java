/*
 * Sets the SICP LAN settings object on an EnablePhilipsSicpActivity, reading it from the
 * setup-process component's provider on each inject call. The component reference stored in the
 * constructor is what makes that later lookup possible.
 */
package sos.cc.app.setup;

import dagger.android.AndroidInjector;

import io.torronix.vendor.philips.settings.PhilipsSicpLanSettings;

import sos.agenda.vendor.philips.EnablePhilipsSicpActivity;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$EnablePhilipsSicpActivitySubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public void inject(Object instance) {
    injectEnablePhilipsSicpActivity((EnablePhilipsSicpActivity) instance);
  }

  private EnablePhilipsSicpActivity injectEnablePhilipsSicpActivity(
      EnablePhilipsSicpActivity instance) {
    // The cast fails at injection time if the binding produces an object of another type.
    instance.settings = (PhilipsSicpLanSettings) component.philipsSicpLanSettingsProvider.get();
    return instance;
  }
}
