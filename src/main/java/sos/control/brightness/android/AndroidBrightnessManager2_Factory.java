/*
 * Supplies AndroidBrightnessManager2 instances to Dagger, building a new one on each get call from
 * whatever Settings the stored provider returns.
 */
package sos.control.brightness.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class AndroidBrightnessManager2_Factory implements Factory<AndroidBrightnessManager2> {
  public final Provider<Settings> settingsProvider;

  public AndroidBrightnessManager2_Factory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final AndroidBrightnessManager2 get() {
    return new AndroidBrightnessManager2(settingsProvider.get());
  }
}
