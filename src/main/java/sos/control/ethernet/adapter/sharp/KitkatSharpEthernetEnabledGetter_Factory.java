/*
 * Supplies a KitkatSharpEthernetEnabledGetter built from the SettingsReader its provider returns,
 * and constructs a new getter on every get call.
 */
package sos.control.ethernet.adapter.sharp;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.extra.settings.SettingsReader;

public final class KitkatSharpEthernetEnabledGetter_Factory implements Factory<KitkatSharpEthernetEnabledGetter> {
  public final Provider<SettingsReader> settingsReaderProvider;

  public KitkatSharpEthernetEnabledGetter_Factory(Provider<SettingsReader> settingsReaderProvider) {
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final KitkatSharpEthernetEnabledGetter get() {
    // The reader is fetched at call time, so each getter receives whatever instance the provider
    // yields at that moment.
    return new KitkatSharpEthernetEnabledGetter(settingsReaderProvider.get());
  }
}
