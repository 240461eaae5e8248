/*
 * Defers building the screensaver agenda to get(), taking its secure settings from the provider
 * each time. Nothing is cached, so callers receive a separate agenda per call.
 */
package sos.agenda.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

/** Builds a new agenda over the secure settings on each get(). */
public final class DisableScreensaverAgenda_Factory implements Factory<DisableScreensaverAgenda> {
  public final Provider<Settings> secureSettingsProvider;

  public DisableScreensaverAgenda_Factory(Provider<Settings> secureSettingsProvider) {
    this.secureSettingsProvider = secureSettingsProvider;
  }

  @Override
  public DisableScreensaverAgenda get() {
    return new DisableScreensaverAgenda(secureSettingsProvider.get());
  }
}
