/*
 * Creates a DefaultAdbSettings on each get call from a Settings provider and a SystemProperties
 * factory, both held unchanged after construction.
 */
package sos.adb.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;
import sos.extra.sysprops.SystemProperties;

public final class DefaultAdbSettings_Factory implements Factory<DefaultAdbSettings> {
  public final Provider<Settings> settingsProvider;

  public final Factory<SystemProperties> systemPropertiesProvider;

  public DefaultAdbSettings_Factory(
      Provider<Settings> settingsProvider,
      Factory<SystemProperties> systemPropertiesProvider) {
    this.settingsProvider = settingsProvider;
    this.systemPropertiesProvider = systemPropertiesProvider;
  }

  @Override
  public final DefaultAdbSettings get() {
    // Both dependencies are fetched again on each call, so whether instances are shared depends on
    // those providers.
    return new DefaultAdbSettings(settingsProvider.get(), systemPropertiesProvider.get());
  }
}
