/*
 * Dagger factory that builds a new PhilipsTabletPinStore on each get call.
 */
package sos.control.pin.philips;

import dagger.internal.Factory;

import io.torronix.vendor.philips.settings.PhilipsAdminPasswordSettings;

import javax.inject.Provider;

public final class PhilipsTabletPinStore_Factory implements Factory<PhilipsTabletPinStore> {
  public final Provider<PhilipsAdminPasswordSettings> settingsProvider;

  public PhilipsTabletPinStore_Factory(
      Provider<PhilipsAdminPasswordSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PhilipsTabletPinStore get() {
    // The settings object is fetched from its provider on every call, not once when the factory is
    // built.
    return new PhilipsTabletPinStore(settingsProvider.get());
  }
}
