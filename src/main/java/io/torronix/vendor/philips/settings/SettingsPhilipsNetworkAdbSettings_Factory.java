/*
 * Stores three providers fixed at construction in public final fields. The settings provider is
 * typed as dagger.internal.Provider, while the shell and context providers are
 * javax.inject.Provider, so callers must pass the matching kind for each argument.
 */
package io.torronix.vendor.philips.settings;

import javax.inject.Provider;

public final class SettingsPhilipsNetworkAdbSettings_Factory {
  public final dagger.internal.Provider settingsProvider;

  public final Provider shellProvider;

  public final Provider contextProvider;

  public SettingsPhilipsNetworkAdbSettings_Factory(
      dagger.internal.Provider settingsProvider,
      Provider shellProvider,
      Provider contextProvider) {
    this.settingsProvider = settingsProvider;
    this.shellProvider = shellProvider;
    this.contextProvider = contextProvider;
  }
}
