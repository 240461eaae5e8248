/*
 * Supplies a NougatSharpEthernetEnabledGetter built from the SettingsReader its provider returns,
 * and constructs a new getter each time get runs.
 */
package sos.control.ethernet.adapter.sharp;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.SettingsReader;

public final class NougatSharpEthernetEnabledGetter_Factory implements Factory<NougatSharpEthernetEnabledGetter> {
  public final Provider<SettingsReader> settingsReaderProvider;

  public NougatSharpEthernetEnabledGetter_Factory(Provider<SettingsReader> settingsReaderProvider) {
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final NougatSharpEthernetEnabledGetter get() {
    // The reader is resolved here rather than in the constructor, which defers it until a getter
    // is needed.
    return new NougatSharpEthernetEnabledGetter(settingsReaderProvider.get());
  }
}
