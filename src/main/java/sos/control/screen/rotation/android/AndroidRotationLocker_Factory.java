/*
 * Builds a new AndroidRotationLocker on each get call, using a Settings instance taken from the
 * stored provider.
 */
package sos.control.screen.rotation.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class AndroidRotationLocker_Factory implements Factory<AndroidRotationLocker> {
  public final Provider<Settings> settingsProvider;

  public AndroidRotationLocker_Factory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AndroidRotationLocker get() {
    // Settings is resolved on every call and is not cached here.
    Settings settings = settingsProvider.get();
    return new AndroidRotationLocker(settings);
  }
}
