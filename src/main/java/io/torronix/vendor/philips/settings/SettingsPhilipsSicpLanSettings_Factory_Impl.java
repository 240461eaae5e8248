/*
 * Implements SettingsPhilipsSicpLanSettings.Factory by holding the
 * SettingsPhilipsSicpLanSettings_Factory passed to its constructor in a public final field.
 */
package io.torronix.vendor.philips.settings;

public final class SettingsPhilipsSicpLanSettings_Factory_Impl implements SettingsPhilipsSicpLanSettings.Factory {
  public final SettingsPhilipsSicpLanSettings_Factory delegateFactory;

  public SettingsPhilipsSicpLanSettings_Factory_Impl(
      SettingsPhilipsSicpLanSettings_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
