/*
 * Creates a new AndroidNtpManager on each get() from the Settings object that settingsProvider
 * resolves.
 */
package sos.control.time.ntp.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AndroidNtpManager_Factory implements Factory<AndroidNtpManager> {
  public final Provider settingsProvider;

  public AndroidNtpManager_Factory(Provider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final AndroidNtpManager get() {
    // The raw provider makes this cast a runtime check, so a wrongly typed binding throws
    // ClassCastException here.
    Settings settings = (Settings) settingsProvider.get();
    return new AndroidNtpManager(settings);
  }
}
