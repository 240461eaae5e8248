/*
 * Supplies a new AndroidAutoTimeManager on each get() call, built from a Settings object taken
 * from a raw provider and then cast.
 */
package sos.control.time.auto.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class AndroidAutoTimeManager_Factory implements Factory<AndroidAutoTimeManager> {
  public final Provider settingsProvider;

  public AndroidAutoTimeManager_Factory(Provider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AndroidAutoTimeManager get() {
    Settings settings = (Settings) settingsProvider.get();
    return new AndroidAutoTimeManager(settings);
  }
}
