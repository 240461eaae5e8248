/*
 * Supplies an OreoTpvEthernetEnabledGetter built from the SettingsReader its provider returns, and
 * constructs a new getter on each get call.
 */
package sos.control.ethernet.adapter.tpv;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.SettingsReader;

public final class OreoTpvEthernetEnabledGetter_Factory implements Factory<OreoTpvEthernetEnabledGetter> {
  public final Provider<SettingsReader> settingsReaderProvider;

  public OreoTpvEthernetEnabledGetter_Factory(Provider<SettingsReader> settingsReaderProvider) {
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final OreoTpvEthernetEnabledGetter get() {
    // The reader is fetched when get runs, not when this factory is built.
    return new OreoTpvEthernetEnabledGetter(settingsReaderProvider.get());
  }
}
