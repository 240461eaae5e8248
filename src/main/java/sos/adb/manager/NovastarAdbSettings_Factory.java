/*
 * Creates the settings class named by this factory on each get call, passing it a
 * DefaultAdbSettings and SystemProperties, both fetched from their providers.
 */
package sos.adb.manager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.extra.sysprops.SystemProperties;

public final class NovastarAdbSettings_Factory implements Factory<NovastarAdbSettings> {
  public final Provider<DefaultAdbSettings> defaultAdbSettingsProvider;

  public final Factory<SystemProperties> systemPropertiesProvider;

  public NovastarAdbSettings_Factory(
      Provider<DefaultAdbSettings> defaultAdbSettingsProvider,
      Factory<SystemProperties> systemPropertiesProvider) {
    this.defaultAdbSettingsProvider = defaultAdbSettingsProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public final NovastarAdbSettings get() {
    // The DefaultAdbSettings is obtained from its provider at call time, not at construction, so
    // each result gets whatever instance that provider returns.
    return new NovastarAdbSettings(defaultAdbSettingsProvider.get(), systemPropertiesProvider.get());
  }
}
