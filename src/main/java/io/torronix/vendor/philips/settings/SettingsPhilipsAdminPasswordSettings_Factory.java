/*
 * Stores one javax.inject.Provider given at construction in a public final field, with no other
 * state or behaviour.
 */
package io.torronix.vendor.philips.settings;

import javax.inject.Provider;

public final class SettingsPhilipsAdminPasswordSettings_Factory {
  public final Provider adminPasswordProvider;

  public SettingsPhilipsAdminPasswordSettings_Factory(
      Provider adminPasswordProvider) {
    this.adminPasswordProvider = adminPasswordProvider;
  }
}
