/*
 * Supplies a NougatTpvEthernetEnabledGetter built from the SettingsReader its provider returns,
 * and constructs a new getter each time get runs.
 */
package sos.control.ethernet.adapter.tpv;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.SettingsReader;

public final class NougatTpvEthernetEnabledGetter_Factory implements Factory<NougatTpvEthernetEnabledGetter> {
  public final Provider<SettingsReader> settingsReaderProvider;

  public NougatTpvEthernetEnabledGetter_Factory(Provider<SettingsReader> settingsReaderProvider) {
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final NougatTpvEthernetEnabledGetter get() {
    // The reader is resolved here rather than in the constructor, which defers it until a getter
    // is needed.
    return new NougatTpvEthernetEnabledGetter(settingsReaderProvider.get());
  }
}
