/*
 * Keeps a javax.inject.Provider for settings and a BaseSicpModule_ProvideScalarManagerFactory,
 * both set once at construction. The second field is typed as that concrete class rather than a
 * Provider interface, so only that class can be supplied.
 */
package io.torronix.vendor.philips.settings;

import javax.inject.Provider;

import sos.cc.injection.BaseSicpModule_ProvideScalarManagerFactory;

public final class SettingsPhilipsSicpLanSettings_Factory {
  public final Provider settingsProvider;

  public final BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider;

  public SettingsPhilipsSicpLanSettings_Factory(
      Provider settingsProvider,
      BaseSicpModule_ProvideScalarManagerFactory scalarManagerProvider) {
    this.settingsProvider = settingsProvider;
    this.scalarManagerProvider = scalarManagerProvider;
  }
}
