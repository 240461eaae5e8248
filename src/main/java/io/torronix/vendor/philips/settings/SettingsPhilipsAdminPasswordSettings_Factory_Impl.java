/*
 * Implements SettingsPhilipsAdminPasswordSettings.Factory by holding the
 * SettingsPhilipsAdminPasswordSettings_Factory passed to its constructor in a public final field.
 */
package io.torronix.vendor.philips.settings;

public final class SettingsPhilipsAdminPasswordSettings_Factory_Impl implements SettingsPhilipsAdminPasswordSettings.Factory {
  public final SettingsPhilipsAdminPasswordSettings_Factory delegateFactory;

  public SettingsPhilipsAdminPasswordSettings_Factory_Impl(
      SettingsPhilipsAdminPasswordSettings_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
