/*
 * Creates EnableHiddenApiAgenda with the Settings instance obtained from its provider at the
 * moment get is called. The factory itself holds only that provider.
 */
package sos.agenda.cc.hiddenapibypass;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.Settings;

public final class EnableHiddenApiAgenda_Factory implements Factory<EnableHiddenApiAgenda> {
  public final Provider<Settings> settingsProvider;

  public EnableHiddenApiAgenda_Factory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public EnableHiddenApiAgenda get() {
    return new EnableHiddenApiAgenda(settingsProvider.get());
  }
}
