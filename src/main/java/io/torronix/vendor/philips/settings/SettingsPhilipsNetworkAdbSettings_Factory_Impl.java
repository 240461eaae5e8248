/*
 * Implements SettingsPhilipsNetworkAdbSettings.Factory by keeping the
 * SettingsPhilipsNetworkAdbSettings_Factory given to its constructor in a public final field.
 */
package io.torronix.vendor.philips.settings;

public final class SettingsPhilipsNetworkAdbSettings_Factory_Impl implements SettingsPhilipsNetworkAdbSettings.Factory {
  public final SettingsPhilipsNetworkAdbSettings_Factory delegateFactory;

  public SettingsPhilipsNetworkAdbSettings_Factory_Impl(
      SettingsPhilipsNetworkAdbSettings_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
