/*
 * Builds a new AndroidSystemPackageVerifier on every get call from the Settings that
 * settingsProvider supplies.
 */
package sos.cc.control.pm.install;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class AndroidSystemPackageVerifier_Factory implements Factory<AndroidSystemPackageVerifier> {
  public final Provider settingsProvider;

  public AndroidSystemPackageVerifier_Factory(Provider settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final AndroidSystemPackageVerifier get() {
    // The cast throws ClassCastException if the provider yields something other than Settings.
    return new AndroidSystemPackageVerifier((Settings) settingsProvider.get());
  }
}
