/*
 * Supplies the nested Factory of KitkatTpvEthernetEnabled. The bound Context is resolved
 * immediately, while the settings reader provider is passed through unresolved, so that Factory
 * decides when to read it.
 */
package sos.control.ethernet.adapter.tpv;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class KitkatTpvEthernetEnabled_Factory_Factory implements Factory<KitkatTpvEthernetEnabled.Factory> {
  public final InstanceFactory<Context> contextProvider;

  /**
   * A raw Provider whose get is never called in this class.
   */
  public final Provider settingsReaderProvider;

  public KitkatTpvEthernetEnabled_Factory_Factory(InstanceFactory<Context> contextProvider,
      Provider settingsReaderProvider) {
    this.contextProvider = contextProvider;
    this.settingsReaderProvider = settingsReaderProvider;
  }

  @Override
  public final KitkatTpvEthernetEnabled.Factory get() {
    return new KitkatTpvEthernetEnabled.Factory(contextProvider.get(), settingsReaderProvider);
  }
}
